package compat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.adapter.GreetingImagesAdapter;
import articulate.mitra.message.activity.GreetingImages;

import java.util.Locale;

/**
 * The gallery's search box watcher (kind 1): the clear button shows while there is text, and the
 * adapter is filtered by the trimmed, lowercased text, as the language picker does.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final GreetingImages activity;
    public final int kind;

    public SearchTextWatcher(GreetingImages activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        GreetingImages gallery = this.activity;
        gallery.searchText = editable == null ? "" : editable.toString();
        gallery.clearSearchButton.setVisibility(gallery.searchText.isEmpty() ? View.GONE : View.VISIBLE);
        GreetingImagesAdapter adapter = gallery.adapter;
        if (adapter != null) {
            adapter.searchText = gallery.searchText.trim().toLowerCase(Locale.getDefault());
            adapter.applyFilter();
        }
    }
}
