/*
 * Finishes the crop screen's bitmap work on an ImageCropingView, and the mode picks which part
 * runs. In mode 0 a loaded bitmap is handed to the screen, but only while the activity is still
 * alive. If that bitmap is null, the screen reports failure and closes with RESULT_CANCELED. Any
 * other mode writes the bitmap as a PNG to the requested or default output file and then recycles
 * it. It then posts an ImageLoadTask with code 28 to the UI thread, carrying the saved File, or
 * null on failure.
 */
package articulate.mitra.message.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import articulate.mitra.message.R;

import java.io.File;
import java.io.FileOutputStream;

public final class BitmapSaveTask implements Runnable {
    public final int mode;
    public final ImageCropingView cropView;
    public final Bitmap bitmap;
    public BitmapSaveTask(ImageCropingView view,Bitmap mapToSave,final int modeToSet) {
        mode = modeToSet;
        cropView = view;
        bitmap = mapToSave;
    }

    @Override
    public final void run() {

        int mode = this.mode;
        int something = ImageCropingView.CANCELED_RESULT;
        Bitmap tempBitmap = this.bitmap;
        ImageCropingView view = this.cropView;
        switch(mode) {
            case 0:
                // A finishing or destroyed activity is left untouched, so a late result never
                // updates its views or finishes it again.
                if(!view.isFinishing()  && !view.isDestroyed()) {
                    view.setLoading(null, false);
                    if (tempBitmap == null) {
                        view.setLoading(null, false);
                        Toast.makeText(view.activity, "Unable to open the selected image.", Toast.LENGTH_LONG).show();
                        view.setResult(Activity.RESULT_CANCELED);
                        view.dismissProgressDialog();
                        view.finish();
                        view.overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                    } else {
                        // Stored on the view so that later rotate and crop clicks work on this
                        // bitmap.
                        view.bitmap = tempBitmap;
                        view.imageView.setImageBitmap(tempBitmap);
                    }
                }
                return;
            default:
                File savedFile = null;
                // If this extra is empty or missing, the path falls back to view.fileName inside
                // the download data directory. If that lookup throws or returns null, file1 stays
                // null and nothing is written.
                String targetPath = view.getIntent().getStringExtra("crop_output_path");
                File file1 = null;
                File file = null;
                if (!TextUtils.isEmpty(targetPath)) file1 = new File(targetPath);
                else {
                    try {
                        File downloadDir = CommonHelper.getDownloadedDataDir(view.activity);
                        if (downloadDir != null) file1 = new File(downloadDir, view.fileName);
                    } catch (Exception ignored) {
                    }
                }
                if (file1 != null) {
                    try {
                        File parentDir = file1.getParentFile();
                        // Writing starts only once the parent directory exists or was created, and
                        // any old file at the path was deleted. Otherwise file stays null.
                        if ((parentDir == null || parentDir.exists() || parentDir.mkdirs()) && (!file1.exists() || file1.delete())) {
                            try (final FileOutputStream stream = new FileOutputStream(file1)) {
                                boolean compressed = tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                stream.flush();
                                // A failed compress leaves a partial file behind, so that file is
                                // deleted.
                                if (compressed) file = file1;
                                else file1.delete();
                            }
                            // Only an existing, non-empty file counts as saved
                            if (file != null && (!file.exists() || file.length() <= 0L)) {
                                file.delete();
                                file = null;
                            }
                        }
                        if (file != null) savedFile = file;
                    } catch (Exception ignored) {
                    }
                }

                // The bitmap is recycled whether or not the save worked, so callers must pass a
                // bitmap that nothing else still draws.
                if (!tempBitmap.isRecycled()) tempBitmap.recycle();

                final File result = savedFile;
                // The result is delivered on the UI thread, and null tells the receiver that the
                // save failed.
                view.runOnUiThread(new tasks.ImageLoadTask(28, view, result));
        }
    }
}
