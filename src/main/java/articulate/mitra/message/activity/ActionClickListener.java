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
 * That last role is the photo editor library's, in ActionClickListenerLibraryRoles, out of the build.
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
            adapter.searchText = searchText == null ? "" : searchText.trim().toLowerCase(Locale.getDefault());
            adapter.applyFilter();
            GreetingImagesAdapter currentAdapter = images.adapter;
            String selectedLanguage = images.selectedLanguage;
            currentAdapter.languageFilter = selectedLanguage != null ? selectedLanguage.trim().toLowerCase(Locale.getDefault()) : "";
            currentAdapter.applyFilter();
        }
        dialog.dismiss();
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: applyLanguageSelection(v); break;
            case 1: pickProfileBorderColor(v); break;
        }
    }
}
