/*
 * Handles the crop screen's three buttons, chosen by mode. Mode 0 rotates the current bitmap and
 * mode 1 cancels and closes the screen. Any other value captures the shown image and saves it on a
 * background thread through BitmapSaveTask mode 1. Each action is ignored while view.busy is set.
 */
package articulate.mitra.message.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.R;

public final class CropClickListener implements View.OnClickListener {
    public final int mode;
    public final ImageCropingView cropView;
    public CropClickListener(ImageCropingView view, final int modeToSet) {
        mode = modeToSet;
        cropView = view;
    }

    @Override
    public final void onClick(final View v) {
        int mode = this.mode;
        ImageCropingView view = this.cropView;
        switch (mode) {
            case 0:
                if(!view.busy) {
                    Bitmap originalBitmap = view.bitmap;
                    if (originalBitmap != null) {
                        Bitmap rotated = null;
                        try {
                            // A recycled bitmap is skipped, which leaves rotated null so the
                            // failure toast shows.
                            if(!view.bitmap.isRecycled()) {
                                Matrix matrix = new Matrix();
                                // A 90 degree turn swaps width and height, so a 400x300 bitmap
                                // becomes 300x400.
                                matrix.postRotate(90);
                                rotated = Bitmap.createBitmap(view.bitmap, 0, 0, view.bitmap.getWidth(), view.bitmap.getHeight(), matrix, true);
                            }
                        } catch (Exception ignored) {}
                        if (rotated == null)
                            Toast.makeText(view.activity, "Unable to rotate this image.", Toast.LENGTH_SHORT).show();
                        else {
                            view.bitmap = rotated;
                            view.imageView.setImageBitmap(rotated);
                            // Recycling is posted rather than done at once, so the ImageView,
                            // which already holds the rotated bitmap, finishes its current pass
                            // first. The identity check keeps the shown bitmap from ever being
                            // recycled.
                            if (originalBitmap != rotated && !originalBitmap.isRecycled())
                                view.imageView.post(() -> { try { originalBitmap.recycle(); } catch (Exception ignored) {} });
                        }
                    }
                }
                return;
            case 1:
                int something = ImageCropingView.CANCELED_RESULT;
                if(!view.busy) {
                    view.setResult(Activity.RESULT_CANCELED);
                    view.dismissProgressDialog();
                    view.finish();
                    view.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                }
                return;
            default:
                if (view.busy || view.bitmap == null) return;
                Bitmap capturedBitmap = null;
                try {
                    boolean cropContentOnly = view.getIntent().getBooleanExtra("crop_content_only", false);
                    // With the "crop_content_only" extra set, only the image view is drawn;
                    // otherwise the whole screenshotLayout is. The saved image is therefore the
                    // on-screen pixels of the chosen view.
                    View captureTarget = cropContentOnly ? view.imageView : view.screenshotLayout;
                    int w = captureTarget.getWidth(), h = captureTarget.getHeight();
                    // A view that has not been laid out has zero width or height. Capture is
                    // skipped and the toast below reports the failure.
                    if (w > 0 && h > 0) {
                        capturedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        captureTarget.draw(new Canvas(capturedBitmap));
                    }
                } catch (Exception ignored) {
                }
                if (capturedBitmap == null)
                    Toast.makeText(view.activity, "Unable to prepare the cropped image.", Toast.LENGTH_LONG).show();
                else {
                    view.setLoading("Saving image…", true);
                    // Writing runs off the UI thread. BitmapSaveTask recycles capturedBitmap
                    // afterwards and posts the result back.
                    new Thread(new BitmapSaveTask(view, capturedBitmap, 1), "ImageCropperWriter").start();
                }
        }
    }

}
