/*
 * Filters MessageLibrary's message list by the chosen spinner position, which indexes filters. For
 * any position but 0, it rebuilds itemList from filteredList and keeps only models whose title
 * contains filters[i]. Position 0 leaves itemList unchanged. In both cases a fresh LibraryAdapter
 * over itemList is set on the recycler view.
 */
package articulate.mitra.message.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.adapter.LibraryAdapter;

import articulate.mitra.message.model.MessageLibrary_model;

import java.util.ArrayList;

public final class FilterSelectionListener implements AdapterView.OnItemSelectedListener {
    public final ResponseHandler handler;
    public final ArrayList filters;

    public FilterSelectionListener(ResponseHandler messageLibrary, ArrayList arrayList) {
        this.handler = messageLibrary;
        this.filters = arrayList;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Every owner access casts handler.helper, so it must be a MessageLibrary; otherwise the
        // catch below shows the error as a toast.
        try {
            ((MessageLibrary) this.handler.helper).languageSpinner.setSelection(i);
            if (i != 0) {
                // A failure while clearing is ignored; filtering still runs.
                try {
                    ((MessageLibrary) this.handler.helper).itemList.clear();
                } catch (Exception ignored) {
                }
                for (int i2 = 0; i2 < ((MessageLibrary) this.handler.helper).filteredList.size(); i2++) {
                    // The match is a case-sensitive substring test; for example, the filter Day
                    // keeps Good Day but not good day.
                    if (((MessageLibrary_model) ((MessageLibrary) this.handler.helper).filteredList.get(i2)).getTitle().contains((CharSequence) this.filters.get(i))) {
                        ((MessageLibrary) this.handler.helper).itemList.add((MessageLibrary_model) ((MessageLibrary) this.handler.helper).filteredList.get(i2));
                    }
                }
                ((MessageLibrary) this.handler.helper).presenter = new LibraryAdapter(((MessageLibrary) this.handler.helper).activity, ((MessageLibrary) this.handler.helper).itemList, (MessageLibrary) this.handler.helper);
                ((MessageLibrary) this.handler.helper).recyclerView.setAdapter(((MessageLibrary) this.handler.helper).presenter);
                return;
            }
            ((MessageLibrary) this.handler.helper).presenter = new LibraryAdapter(((MessageLibrary) this.handler.helper).activity, ((MessageLibrary) this.handler.helper).itemList, (MessageLibrary) this.handler.helper);
            ((MessageLibrary) this.handler.helper).recyclerView.setAdapter(((MessageLibrary) this.handler.helper).presenter);
        } catch (Exception e) {
            // Concatenating with an empty string turns a null exception message into the text
            // null.
            Toast.makeText(((MessageLibrary) this.handler.helper).activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
