/*
 * Main-thread step that finishes a local video selection. It returns at once if its token no
 * longer matches the activity's imageRequestToken or the activity is closing. Missing or
 * non-positive dimensions are treated as failure. Otherwise it records the selected item and
 * index, scrolls the image strip to that index, clears the loading state and shows the video with
 * a title built from the item.
 */
package articulate.mitra.message.editor;

import android.net.Uri;

import articulate.mitra.message.model.GreetingsImagesListView;

/** Applies a loaded local video on the main thread while its request is still the current one. */
public final class LocalVideoLoadTask implements Runnable {

    public final GreetingEditorActivity activity;
    /**
     * Token captured when this load was requested, compared with the activity's current one on
     * run.
     */
    public final int requestToken;
    public final CachedBitmap videoInfo;
    public final GreetingsImagesListView item;
    public final int index;
    public final Uri videoUri;

    public LocalVideoLoadTask(GreetingEditorActivity activity, int requestToken, CachedBitmap videoInfo,
                              GreetingsImagesListView item, int index, Uri videoUri) {
        this.activity = activity;
        this.requestToken = requestToken;
        this.videoInfo = videoInfo;
        this.item = item;
        this.index = index;
        this.videoUri = videoUri;
    }

    @Override
    public final void run() {
        GreetingEditorActivity greetingEditorActivity = this.activity;
        // A newer load changes imageRequestToken, so older results are dropped. Results
        // are also dropped when the activity is gone.
        if (this.requestToken != greetingEditorActivity.imageRequestToken || greetingEditorActivity.isClosing()) return;

        CachedBitmap info = this.videoInfo;
        // A null info or a zero size on either side, for example 0 by 1080, counts as unreadable:
        // the failure handler runs and a toast is shown.
        if (info == null || info.width <= 0 || info.height <= 0) {
            greetingEditorActivity.onImageLoadFailed(null);
            greetingEditorActivity.showToast("Unable to read the selected local video.");
            return;
        }

        // The item and index become the activity's selection, and the chained assignments keep
        // local copies for the calls below.
        GreetingsImagesListView selected = greetingEditorActivity.imageDetail = this.item;
        int selectedIndex = greetingEditorActivity.selectedImageIndex = this.index;
        greetingEditorActivity.greetingImagesAdapter.scrollToItem(selectedIndex);
        greetingEditorActivity.setLoadingImage(false);
        greetingEditorActivity.updatePlanDetailsButton();

        // "Local video" is the fallback label passed with the item.
        String buildGreetingTitle = GreetingEditorActivity.buildGreetingTitle(selected, "Local video");
        greetingEditorActivity.showVideoSource(this.videoUri, info, buildGreetingTitle);
    }
}
