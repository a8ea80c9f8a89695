package articulate.mitra.message.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.adapter.GreetingImagesAdapter;
import articulate.mitra.message.editor.ColorParser;
import articulate.mitra.message.editor.GreetingEditorActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * What owner, payload and holder are depends on action. For 0 they are GreetingImages, a language
 * String and a Dialog. For 1 they are GreetingEditorActivity, int[] and Button. For any other
 * action they are j5.y_2 and a View.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int action;
    public final Object owner;
    public final Object payload;
    public final Object holder;

    public ActionClickListener(Object owner, Object payload, Object holder, int action) {
        this.action = action;
        this.owner = owner;
        this.payload = payload;
        this.holder = holder;
    }

    private void pickProfileBorderColor(View v) {
        GreetingEditorActivity editorActivity = (GreetingEditorActivity) owner;
        int[] profileBorderColor = (int[]) payload;
        Button profileBorderButton = (Button) holder;
        // The one-element array lets the lambda write the chosen colour back. That colour is then
        // also the starting colour on the next open.
        ColorParser.showColorPicker(editorActivity, "Profile border colour", profileBorderColor[0], (selectedColor) -> {
            profileBorderColor[0] = selectedColor;
            profileBorderButton.setBackgroundColor(selectedColor);
        });
    }

    private void applyLanguageSelection(View v) {
        GreetingImages images = (GreetingImages) owner;
        String language = (String) payload;
        Dialog dialog = (Dialog) holder;
        images.selectedLanguage = language;
        images.updateLanguageButton();
        GreetingImagesAdapter adapter = images.adapter;
        if (adapter != null) {
            String searchText = images.searchText;
            // Search text and language are trimmed and lowercased in the default locale, and null
            // becomes "". Filters are applied after each change, so applyFilters runs twice.
            adapter.searchQuery = searchText == null ? "" : searchText.trim().toLowerCase(Locale.getDefault());
            adapter.applyFilters();
            GreetingImagesAdapter currentAdapter = images.adapter;
            String selectedLanguage = images.selectedLanguage;
            currentAdapter.languageFilter = selectedLanguage != null ? selectedLanguage.trim().toLowerCase(Locale.getDefault()) : "";
            currentAdapter.applyFilters();
        }
        dialog.dismiss();
    }

    private void removeEditorView(View v) {
        j5.y_2 editor = (j5.y_2) owner;
        View selected = (View) payload;
        ArrayList childViews = editor.e;

        // Only a view still in the list is removed, so a repeated click does nothing.
        if (childViews.size() > 0 && childViews.contains(selected)) {
            ViewGroup parentView = editor.b;
            parentView.removeView(selected);
            childViews.remove(selected);
            editor.f.add(selected);
            ImageFrameHolder frameHolder = editor.g;
            if (frameHolder != null) {
                int size = childViews.size();
                Select_frame_Image frameActivity = frameHolder.activity;
                // The last removal resets the count, list and index. Otherwise the entry at
                // lastIndex is dropped, whichever view was clicked. Example: with 3 images and
                // lastIndex 2, the count becomes 2 and lastIndex 1.
                if (size == 0) {
                    frameActivity.imageCount = 0;
                    frameActivity.imageViews.clear();
                    frameActivity.lastIndex = 0;
                } else {
                    frameActivity.imageCount--;
                    frameActivity.imageViews.remove(frameActivity.lastIndex);
                    frameActivity.lastIndex = frameActivity.imageCount - 1;
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: applyLanguageSelection(v); break;
            case 1: pickProfileBorderColor(v); break;
            default: removeEditorView(v); break;
        }
    }
}
