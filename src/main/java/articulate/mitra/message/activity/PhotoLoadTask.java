/*
 * Decodes the saved profile photo in the background and hands it to a User_profile. A spinner
 * dialog shows before the work starts. doInBackground decodes photo.png from the downloaded data
 * directory into the photo field. onPostExecute, on the UI thread, dismisses the dialog, puts the
 * bitmap in the profile's photo view and then loads the profile data.
 */
package articulate.mitra.message.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;

import articulate.mitra.message.helper.CommonHelper;

public final class PhotoLoadTask extends AsyncTask<String, Void, String> {

    public final User_profile profile;
    public final ProgressDialog progressDialog;
    public final File photoFile;
    public Bitmap photo;


    public PhotoLoadTask(User_profile profile) {
        super();
        this.profile = profile;
        this.progressDialog = new ProgressDialog(profile.activity);
        this.photoFile = new File(CommonHelper.getDownloadedDataDir(profile.activity), "photo.png");
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Please wait..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The user cannot dismiss the spinner, so it stays up until onPostExecute closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public final String doInBackground(String... aurl) {
        try {
            // decodeFile returns null for a missing or unreadable file, so photo can be null and
            // the image view is then cleared.
            photo = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
        } catch (Exception e) {
            // An unreadable photo leaves the bitmap unset.
        }
        return null;
    }

    @Override
    public final void onPostExecute(String unused) {
        User_profile userProfile = this.profile;
        Dialog dialog = this.progressDialog;

        try {
            dialog.dismiss();
            userProfile.photoView.setImageBitmap(photo);
            userProfile.loadProfileData();

        } catch (Exception e) {
            // The dialog is still dismissed if setting the bitmap or loading the profile data
            // throws. In that case the profile data is not loaded.
            dialog.dismiss();

        }
    }

}
