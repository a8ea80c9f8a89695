package app.zalderia.listeners;

import android.content.Intent;
import android.view.View;

import articulate.mitra.message.activity.Zalderia.Business_Gallery_portfolio;

import app.util.ErrorLogger;

/**
 * Gallery screen buttons: action 0 closes the screen, 1 opens the image picker, and any other
 * value reloads images.
 */
public final class GalleryClickListener implements View.OnClickListener {
    public final int action;
    public final Business_Gallery_portfolio gallery;

    public GalleryClickListener(Business_Gallery_portfolio gallery, int action) {
        this.action = action;
        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {
        int action = this.action;
        Business_Gallery_portfolio gallery = this.gallery;
        switch (action) {
            case 0:
                gallery.finish();
                break;
            case 1:
                try {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    gallery.startActivityForResult(Intent.createChooser(intent, "Select Picture"), gallery.pickImageRequest);
                } catch (Exception e) {
                    // Picker failures are logged, not shown to the user. A picked image comes back
                    // under gallery.pickImageRequest.
                    ErrorLogger.logError(e, new StringBuilder(""), gallery.getApplicationContext(), 0);
                }
                break;
            default:
                gallery.fetchImages();
                break;
        }
    }
}
