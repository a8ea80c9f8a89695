/*
 * Saves a copy of an image file off the UI thread, then refreshes a message screen's image
 * previews. Callers set context, imagePath, fileName, activityHolder, showProgress and
 * progressDialog before execute. onPreExecute may show the dialog. doInBackground decodes the
 * image once and writes it as PNG under the same fileName into two folders. onPostExecute then
 * dismisses the dialog and tells the screen to reload.
 */
package articulate.mitra.message.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import articulate.mitra.message.activity.MultiPurposeHandler;
import articulate.mitra.message.activity.WhatsAppMessage;

import java.io.File;
import java.io.FileOutputStream;

public final class ImageSaveTask extends AsyncTask<String, Void, String> {
    public ProgressDialog progressDialog;
    public boolean showProgress;
    public String fileName;
    public Context context;
    public String imagePath;
    public MultiPurposeHandler activityHolder;

    @Override
    public final String doInBackground(String... url) {
        final String fileName = this.fileName;
        final Context context = this.context;
        try {
            // decodeFile returns null for a missing or unreadable file; the copy below then
            // throws, and the catch skips both writes.
            final Bitmap watermarkedBitmap = BitmapFactory.decodeFile(this.imagePath);

            // Copy into the downloaded data directory
            final File image = new File(CommonHelper.getDownloadedDataDir(context), fileName);
            final FileOutputStream outputStream = new FileOutputStream(image);
            // The first write compresses a mutable ARGB_8888 copy. PNG is lossless, so the quality
            // of 100 has no effect.
            final Bitmap watermarkedWriteBitmap = watermarkedBitmap.copy(Bitmap.Config.ARGB_8888, true);
            watermarkedWriteBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            // Copy into the app's internal files directory
            final FileOutputStream attachmentStream = new FileOutputStream(new File(context.getFilesDir(), fileName));
            // The second write goes to the app's private files directory and compresses the
            // decoded bitmap directly, not the copy.
            watermarkedBitmap.compress(Bitmap.CompressFormat.PNG, 100, attachmentStream);
            attachmentStream.close();

        } catch (Exception ignored) {
        }
        // The result is null even if both writes succeed; onPostExecute does not read it.
        return null;
    }

    @Override
    public final void onPostExecute(String result) {
        CommonHelper.dismissDialog(this.progressDialog);
        final MultiPurposeHandler invoker = this.activityHolder;
        // The cast requires activityHolder.target to be a WhatsAppMessage.
        if (invoker != null) {
            ((WhatsAppMessage) invoker.target).loadImagePreviews();
        }
    }

    @Override
    public final void onPreExecute() {
        // When showProgress is true, progressDialog must already be non-null.
        if (showProgress) {
            progressDialog.setTitle("Image Preparing...");
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        super.onPreExecute();
    }
}
