/*
 * Handles the result of reloading the greeting that is currently selected. A bitmap is accepted
 * only if the token still matches the activity's loadToken, the activity still shows the same
 * image object, and the bitmap is not null. Otherwise the result is dropped. When accepted, the
 * bitmap is written into every saved OverlayState: the undo stack, the redo stack and up to three
 * edit snapshots. Undo, redo and cancelled edits then restore the refreshed bitmap. After that the
 * bitmap is shown, the list selection is re-run and a toast confirms the refresh.
 */
package articulate.mitra.message.editor;

import android.graphics.Bitmap;
import android.widget.Toast;

import articulate.mitra.message.model.GreetingsImagesListView;

import java.util.ArrayDeque;

import imageloader.BitmapCallback;

public final class RefreshCallback implements BitmapCallback {
    public final GreetingEditorActivity activity;
    public final int token;
    public final GreetingsImagesListView image;

    public RefreshCallback(int token, GreetingEditorActivity activity, GreetingsImagesListView selectedImage) {
        this.activity = activity;
        this.token = token;
        this.image = selectedImage;
    }

    @Override
    public final void onLoadStarted() {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        GreetingEditorActivity greetingEditorActivity = this.activity;
        // Even when the result is dropped, the pending task and the loading indicator are cleared,
        // so the refresh spinner does not stay on.
        if (this.token != greetingEditorActivity.loadToken || this.image != greetingEditorActivity.imageDetail || bitmap == null) {
            greetingEditorActivity.pendingTask = null;
            greetingEditorActivity.setRefreshLoading(false);
            return;
        }

        for (OverlayState state : (ArrayDeque<OverlayState>) greetingEditorActivity.undoStack) {
            OverlayState.updateBitmap(state, this.image, bitmap);
        }

        for (OverlayState state : (ArrayDeque<OverlayState>) greetingEditorActivity.redoStack) {
            OverlayState.updateBitmap(state, this.image, bitmap);
        }

        // Each snapshot is present only while its edit is open, so each one is updated only if it
        // is not null.
        if (greetingEditorActivity.logoEditSnapshot != null) {
            OverlayState.updateBitmap(greetingEditorActivity.logoEditSnapshot, this.image, bitmap);
        }
        if (greetingEditorActivity.editStartSnapshot != null) {
            OverlayState.updateBitmap(greetingEditorActivity.editStartSnapshot, this.image, bitmap);
        }
        if (greetingEditorActivity.cardEditSnapshot != null) {
            OverlayState.updateBitmap(greetingEditorActivity.cardEditSnapshot, this.image, bitmap);
        }

        greetingEditorActivity.pendingTask = null;
        greetingEditorActivity.setRefreshLoading(false);
        greetingEditorActivity.showImageBitmap(bitmap, GreetingEditorActivity.buildGreetingTitle(this.image, "Refreshed"));

        // The selection task is posted only when an item is selected, meaning the index is at
        // least 0, and it runs once the adapter's RecyclerView is ready.
        if (greetingEditorActivity.greetingImagesAdapter != null && greetingEditorActivity.selectedImageIndex >= 0) {
            greetingEditorActivity.greetingImagesAdapter.runWhenRecyclerReady(
                    new SelectionChangeTask(greetingEditorActivity.greetingImagesAdapter, greetingEditorActivity.selectedImageIndex, 1));
        }

        Toast.makeText(greetingEditorActivity, "Greeting refreshed successfully.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onLoadFailed(Exception exception) {
        GreetingEditorActivity greetingEditorActivity = this.activity;
        // Only the token is checked here. On failure the image already on screen stays.
        if (this.token != greetingEditorActivity.loadToken) {
            return;
        }
        greetingEditorActivity.pendingTask = null;
        greetingEditorActivity.setRefreshLoading(false);
        Toast.makeText(greetingEditorActivity, "Unable to refresh the greeting. The current image was kept.", Toast.LENGTH_LONG).show();
    }
}
