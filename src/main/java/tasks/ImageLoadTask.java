package tasks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.BitmapSaveTask;
import articulate.mitra.message.helper.ImageCropingView;

import java.io.File;
import java.io.InputStream;

/**
 * The crop screen's background work, chosen by mode: 27 decodes the picked image off the UI thread
 * and hands it to BitmapSaveTask mode 0 on the UI thread; 28 runs on the UI thread with the file
 * BitmapSaveTask wrote (or null) and returns it to the caller.
 */
public final class ImageLoadTask implements Runnable {
    public final int mode;
    public final ImageCropingView view;
    public final Object data;

    public ImageLoadTask(int mode, ImageCropingView view, Object data) {
        this.mode = mode;
        this.view = view;
        this.data = data;
    }

    @Override
    public void run() {
        ImageCropingView view = this.view;
        switch (mode) {
            case 27: {
                Uri uri = (Uri) data;
                Bitmap bitmap = null;
                try {
                    // First pass reads only the size; the sample size then halves both sides until
                    // each fits in 2400 px, the crop screen's limit.
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    try (InputStream stream = view.getContentResolver().openInputStream(uri)) {
                        BitmapFactory.decodeStream(stream, null, bounds);
                    }
                    int sample = 1;
                    while (bounds.outWidth / sample > 2400 || bounds.outHeight / sample > 2400) {
                        sample *= 2;
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = sample;
                    try (InputStream stream = view.getContentResolver().openInputStream(uri)) {
                        bitmap = BitmapFactory.decodeStream(stream, null, options);
                    }
                } catch (Exception | OutOfMemoryError ignored) {
                    bitmap = null;
                }
                view.runOnUiThread(new BitmapSaveTask(view, bitmap, 0));
                return;
            }
            default: {
                File file = (File) data;
                if (view.isFinishing() || view.isDestroyed()) {
                    return;
                }
                view.setLoading(null, false);
                if (file == null) {
                    Toast.makeText(view.activity, "Unable to save the cropped image.", Toast.LENGTH_LONG).show();
                    return;
                }
                // The caller reads the image from the returned file URI; the path also goes in an
                // extra for callers that read the file directly.
                Intent result = new Intent();
                result.setData(Uri.fromFile(file));
                result.putExtra("crop_result_path", file.getAbsolutePath());
                view.setResult(Activity.RESULT_OK, result);
                view.dismissProgressDialog();
                view.finish();
                view.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
            }
        }
    }
}
