/*
 * Shows MessageLibrary_model entries as rows and builds MessageLibraryViewHolder instances bound
 * to the activity passed in. Each row shows its sms text, and a details button appears only for
 * active entries that have details.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.MessageLibrary;
import articulate.mitra.message.model.MessageLibrary_model;

import java.util.ArrayList;

import android.view.ViewGroup;

public final class LibraryAdapter extends RecyclerView.Adapter
{
    /**
     * Static, so every LibraryAdapter shares one list, and building a new adapter replaces the
     * list used by any older one.
     */
    public static ArrayList items;
    public final Context context;
    public final LibraryCallback activity;

    /**
     * The same MessageLibrary is expected as both arguments; it serves as the inflation context
     * and as the LibraryCallback given to each holder.
     */
    public LibraryAdapter(MessageLibrary context, ArrayList items, MessageLibrary activity) {
        this.context = context;
        LibraryAdapter.items = items;
        this.activity = activity;

    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageLibraryViewHolder library = (MessageLibraryViewHolder) holder;
        try {
            // For inactive rows the title is set, the details button is hidden and the method
            // returns.
            if (!((MessageLibrary_model) items.get(position)).isStatus()) {
                library.headerView.setText(((MessageLibrary_model) items.get(position)).getSms());
                ((MessageLibraryViewHolder) holder).detailsButton.setVisibility(View.GONE);
                return;
            }

            library.headerView.setText(((MessageLibrary_model) items.get(position)).getSms());

            try {
                // Details count as present only when they are non-null, non-empty and not the
                // literal text "null"; for example, "null" hides the button.
                if (((MessageLibrary_model) items.get(position)).getDetails() != null &&
                        !((MessageLibrary_model) items.get(position)).getDetails().isEmpty()
                        && !((MessageLibrary_model) items.get(position)).getDetails().equals("null")) {
                    library.detailsButton.setVisibility(View.VISIBLE);
                } else {
                    library.detailsButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }


        } catch (Exception e) {
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's, but still passes parent for
        // layout params, without attaching.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.row_library_view, parent, false);

        return new MessageLibraryViewHolder(this, view, this.activity);
    }

}
