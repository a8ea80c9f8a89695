/*
 * Handles clicks on the greeting images screen by a fixed action code: clearing and focusing the
 * search field, closing the screen, or reloading images. Any other code builds a language filter
 * dialog. It lists an "all available" row counted over every image, then one row per entry of the
 * activity's languages list, counting the images whose cleaned language matches that entry without
 * regard to case. Each row is added through addLanguageOption together with the dialog, and the
 * scroll area is sized from the row count before the dialog is shown.
 */
package articulate.mitra.message.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui3.ClickHandler;
import articulate.mitra.message.R;
import articulate.mitra.message.model.GreetingsImagesListView;

import java.util.ArrayList;

public final class GreetingImagesClickListener implements View.OnClickListener {
    public final GreetingImages activity;
    public final int action;

    public GreetingImagesClickListener(GreetingImages activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GreetingImages activity = this.activity;
        switch (action) {
            case 0: {
                activity.searchInput.setText("");
                activity.searchInput.requestFocus();
                break;
            }
            case 1: {
                int i = GreetingImages.DEFAULT_FLAG;
                activity.finish();
                break;
            }

            case 2: {
                int i = GreetingImages.DEFAULT_FLAG;
                activity.loadImages();
                break;
            }
            default:
                ArrayList<String> languages = activity.languages;
                // With no languages, only a toast is shown and no dialog is built.
                if (languages.isEmpty()) {
                    Toast.makeText(activity.activity, activity.getString(R.string.gallery_language_none_available), Toast.LENGTH_SHORT).show();
                    break;
                }
                Dialog dialog = new Dialog(activity.activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_gallery_language);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                LinearLayout options = dialog.findViewById(R.id.gallery_language_options);
                ScrollView scroll = dialog.findViewById(R.id.gallery_language_scroll);
                ImageView close = dialog.findViewById(R.id.gallery_language_dialog_close);
                TextView availableCount = dialog.findViewById(R.id.gallery_language_available_count);
                // The shown count is the number of languages and does not include the "all
                // available" row.
                availableCount.setText(activity.getString(R.string.gallery_language_available_count, languages.size()));
                close.setOnClickListener(new ClickHandler(dialog, 3));

                // The "all available" row always shows the total number of loaded images, whatever
                // their language.
                activity.addLanguageOption(
                        options,
                        "",
                        activity.getString(R.string.gallery_language_all_available),
                        activity.images.size(),
                        dialog
                );
                for (String language : languages) {
                    int count = 0;
                    // Counting walks every image for each language, so 3 languages and 100 images
                    // take 300 comparisons.
                    for (GreetingsImagesListView image : (ArrayList<GreetingsImagesListView>) activity.images) {
                        if (GreetingImages.cleanLanguage(image.getLanguage()).equalsIgnoreCase(language))
                            count++;
                    }
                    activity.addLanguageOption(options, language, language, count, dialog);
                }

                // One row per language plus the "all" row, capped at 360dp.
                ViewGroup.LayoutParams params = scroll.getLayoutParams();
                // For example, 4 languages give 5 rows of 54dp, which is 270dp and stays under the
                // cap. 7 languages give 8 rows, which is 432dp and is cut to 360dp, so the list
                // scrolls.
                params.height = Math.min(activity.dpToPx(54 * (languages.size() + 1)), activity.dpToPx(360));
                scroll.setLayoutParams(params);

                dialog.setOnShowListener(new SmsDatabaseHelper(0, activity, dialog));
                dialog.show();
        }
    }

}
