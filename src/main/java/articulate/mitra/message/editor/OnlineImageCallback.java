/*
 * Receives the outcome of an online image load and reports it through GreetingEditorActivity: a
 * non-null bitmap is shown, while a null bitmap or a failure becomes a toast.
 */
package articulate.mitra.message.editor;

import android.graphics.Bitmap;

import imageloader.BitmapCallback;

public final class OnlineImageCallback implements BitmapCallback {
        public final GreetingEditorActivity activity;
    public OnlineImageCallback(final GreetingEditorActivity activity) {
        this.activity = activity;
    }

        /**
         * The start of a load triggers no action here.
         */
        @Override
            public final void onLoadStarted() {
        }

        @Override
            public final void onBitmapLoaded(Bitmap bitmap) {
            GreetingEditorActivity activity = this.activity;
            // A null bitmap is treated as a failed download and never reaches showImageBitmap.
            if (bitmap == null) {
                int noValue = GreetingEditorActivity.NO_VALUE;
                activity.showToast("Downloaded bitmap is empty.");
                return;
            }
            int noValue = GreetingEditorActivity.NO_VALUE;
            activity.showImageBitmap(bitmap, "Online image");
        }

        @Override
            public final void onLoadFailed(Exception exception) {
            String message = "Online image loading failed.";
            // The exception's message goes on a second line only when both the exception and its
            // message are non-null; otherwise the base text is shown alone.
            if (exception != null && exception.getMessage() != null) {
                message = message + "\n" + exception.getMessage();
            }
            int noValue = GreetingEditorActivity.NO_VALUE;
            activity.showToast(message);
        }
}
