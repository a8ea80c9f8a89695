/*
 * Carries a bitmap through one of three steps, chosen by mode. Mode 0 handles a freshly picked
 * photo and queues mode 1 through undo tracking. Mode 1 stores the photo as the template bitmap
 * and loads it into the template slot. Any other mode is started by ShareOrExportTask on a
 * background thread. It writes the bitmap to a PNG file, recycles the bitmap, and posts an
 * ImageTask to the UI thread with the file, or with null if saving failed.
 */
package articulate.mitra.message.editor;

import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public final class BitmapTask implements Runnable {
    public final int mode;
    public final GreetingEditorActivity activity;
    public final Bitmap bitmap;

    public BitmapTask(GreetingEditorActivity activity, Bitmap bitmap, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // A result that arrives after the editor has started closing is dropped without
                // any message.
                if (activity.isClosing()) {
                    return;
                }
                if (bitmap == null) {
                    Toast.makeText(activity, "Unable to read the selected image.", Toast.LENGTH_LONG).show();
                } else {
                    // The photo is applied through a mode 1 task rather than directly, so the
                    // change is recorded by the undo tracking.
                    activity.runWithUndoTracking(new BitmapTask(activity, bitmap, 1));
                    Toast.makeText(activity,
                            "Photo added. Drag to reposition or pinch to zoom; tap outside the photo area when finished.", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 1: {
                activity.templateBitmap = bitmap;
                // The slot controller may not exist, for example when no template slot is shown.
                // The bitmap is still kept in templateBitmap in that case.
                if (activity.templateSlotController != null) {
                    activity.templateSlotController.setSlotImage(bitmap);
                    activity.templateSlotController.setEditing(true);
                }
                return;
            }
            default: {
                File sharedFile = null;
                try {
                    File directory = activity.getExternalFilesDir("shared_greetings");
                    if (directory != null) {
                        File folder = new File(directory, "");
                        if (folder.exists() || folder.mkdirs()) {
                            // The current time in milliseconds keeps file names distinct between
                            // shares, for example greeting_share_1700000000000.png.
                            File imageFile = new File(folder, "greeting_share_" + System.currentTimeMillis() + ".png");
                            boolean saved;

                            try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                                // PNG is lossless, so the quality value of 100 has no effect. A
                                // false result means nothing usable was written, and the partial
                                // file is deleted below.
                                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                                outputStream.flush();
                                if (!saved) {
                                    imageFile.delete();
                                }
                            }

                            // The file is kept only when compress reported success and the file
                            // exists with non-zero length. In every other case sharedFile stays
                            // null.
                            if (saved && imageFile.exists() && imageFile.length() > 0) {
                                sharedFile = imageFile;
                            }
                        }
                    }
                } catch (Exception ignored) {
                    // Ignore save error
                }

                // The bitmap was rendered only for this share, so it is recycled whether or not
                // the save worked.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                // ImageTask receives null when the save failed, so the UI thread decides how to
                // report success or failure.
                activity.runOnUiThread(new ImageTask(activity, sharedFile, 1));
            }
        }
    }
}
