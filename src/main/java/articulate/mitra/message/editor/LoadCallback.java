/*
 * Receives the result of one asynchronous bitmap load for a chosen greeting and hands it to the
 * editor activity. Each callback carries the token that was current when its load began. It acts
 * only while the activity's imageRequestToken still equals that token, so starting a newer request
 * makes older callbacks do nothing. On success the activity gets the bitmap, its list position, an
 * "Online" title and the overlay state. On failure the overlay state is passed back and a toast is
 * shown.
 */
package articulate.mitra.message.editor;

import android.graphics.Bitmap;

import articulate.mitra.message.model.GreetingsImagesListView;

import imageloader.BitmapCallback;

public final class LoadCallback implements BitmapCallback {
    public final GreetingEditorActivity activity;
    public final int token;
    public final GreetingsImagesListView image;
    public final int position;
    public final OverlayState overlayState;

    public LoadCallback(GreetingEditorActivity activity, int token, GreetingsImagesListView image, int position, OverlayState overlayState) {
        this.activity = activity;
        this.token = token;
        this.image = image;
        this.position = position;
        this.overlayState = overlayState;
    }

    @Override
    public final void onLoadStarted() {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        GreetingEditorActivity greetingEditorActivity = this.activity;
        // A null bitmap is ignored here in the same way as a stale token: no message is shown and
        // imageTarget is left as it is.
        if (this.token != greetingEditorActivity.imageRequestToken || bitmap == null) {
            return;
        }

        greetingEditorActivity.imageTarget = null;
        greetingEditorActivity.onImageLoaded(this.image, this.position, bitmap,
                GreetingEditorActivity.buildGreetingTitle(this.image, "Online"), this.overlayState);
    }

    @Override
    public final void onLoadFailed(Exception exception) {
        GreetingEditorActivity greetingEditorActivity = this.activity;
        if (this.token != greetingEditorActivity.imageRequestToken) {
            return;
        }

        // The failure path clears imageTarget as the success path does, but only after the token
        // check has passed.
        greetingEditorActivity.imageTarget = null;
        greetingEditorActivity.onImageLoadFailed(this.overlayState);
        greetingEditorActivity.showToast("Unable to load the selected greeting.");
    }
}
