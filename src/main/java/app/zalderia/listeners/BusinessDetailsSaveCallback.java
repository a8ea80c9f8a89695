/*
 * Handles the reply to a profile save. The raw body is parsed as JSON, and when it reports success
 * the first cached profile record on the activity is overwritten with the values just sent, so the
 * in-memory copy matches without a reload. The profile photo view is then captured as a bitmap and
 * written as photo.png, first to the downloaded-data directory and then, decoded back from that
 * file, to the app's files directory. The labelled block lets parse failures and rejected saves
 * skip the photo step. The progress dialog is dismissed at the end in every case.
 */
package app.zalderia.listeners;

import okhttp3.ResponseBody;
import articulate.mitra.message.activity.Zalderia.Business_details;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Get_EProfile_model;

/**
 * Retrofit callback for saving the {@link Business_details} profile; on success
 * it updates the cached profile and stores a snapshot of the profile photo.
 */
public final class BusinessDetailsSaveCallback implements retrofit2.Callback {
    public final Business_details activity;

    public BusinessDetailsSaveCallback(Business_details activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(retrofit2.Call call, java.lang.Throwable t) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        if (response.isSuccessful()) {
            // Breaking out of this labelled block jumps straight to the final dismiss, skipping
            // both the cache update and the photo snapshot.
            saved:
            {
                try {
                    java.lang.String responseString = ((ResponseBody) response.body()).string();
                    org.json.JSONObject jsonObject = new org.json.JSONObject(responseString);
                    // continue when either the success flag or the status code reports success
                    if (!jsonObject.getString("Success").equals("true")
                            && !jsonObject.getString("Status").equals("200")) {
                        // Only a body whose Success is not "true" and whose Status is not "200"
                        // ends here; e.g. Success "false" with Status "200" still counts as saved.
                        break saved;
                    }
                    activity.progressDialog.dismiss();
                    // Duration 0 is Toast.LENGTH_SHORT. The statements that follow rewrite the
                    // first item loaded by the profile callback with the activity's submitted
                    // fields, storing the image data rather than the image name; if items is
                    // empty, get(0) throws and control reaches the catch.
                    android.widget.Toast.makeText(activity, "DATA SAVED SUCCESSFULLY",
                            0).show();
                    ((Get_EProfile_model.Data) activity.items.get(0))
                            .setProfileImg(activity.profileImageData);
                    ((Get_EProfile_model.Data) activity.items.get(0)).setName(activity.name);
                    ((Get_EProfile_model.Data) activity.items.get(0)).setEmail(activity.email);
                    ((Get_EProfile_model.Data) activity.items.get(0)).setMobile(activity.mobile);
                    ((Get_EProfile_model.Data) activity.items.get(0)).setWebsite(activity.website);
                    ((Get_EProfile_model.Data) activity.items.get(0)).setAddress(activity.address);
                    ((Get_EProfile_model.Data) activity.items.get(0)).setWhatsApp(activity.whatsapp);
                    ((Get_EProfile_model.Data) activity.items.get(0))
                            .setFacebookUrl(activity.facebookUrl);
                    ((Get_EProfile_model.Data) activity.items.get(0))
                            .setTwitterUrl(activity.twitterUrl);
                    ((Get_EProfile_model.Data) activity.items.get(0))
                            .setInstagramUrl(activity.instagramUrl);
                } catch (java.lang.Exception e) {
                    // Parse errors, missing JSON keys and cache-update failures are shown to the
                    // user, and they also skip the photo snapshot.
                    android.widget.Toast.makeText(activity, "RESPN_ERR!!!\n"
                            + e.getMessage(), 0).show();
                    break saved;
                }
                try {
                    android.view.View view = activity.profilePhoto;
                    // Stays null if the drawing cache cannot be read; in that case the copy below
                    // throws and the outer catch ends the step with no message.
                    android.graphics.Bitmap bmpr = null;
                    try {
                        // The drawing cache is switched on only around the grab, so the view is
                        // left as it was afterwards.
                        view.setDrawingCacheEnabled(true);
                        android.graphics.Bitmap bmp = view.getDrawingCache();
                        bmpr = android.graphics.Bitmap.createBitmap(bmp);
                        view.setDrawingCacheEnabled(false);
                    } catch (Exception ignored) {}
                    java.io.File mfilePath = new java.io.File(
                            CommonHelper.getDownloadedDataDir(activity.activity), "photo.png");
                    java.io.FileOutputStream fos1 = new java.io.FileOutputStream(mfilePath);
                    // A mutable ARGB_8888 copy is compressed as PNG, which is lossless, so the
                    // quality value of 100 has no effect.
                    android.graphics.Bitmap bb = bmpr.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
                    bb.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, fos1);
                    fos1.flush();
                    fos1.close();
                    // The first file is decoded back and saved again under the app's private files
                    // directory, so both locations hold the same snapshot.
                    android.graphics.Bitmap bitmap = android.graphics.BitmapFactory
                            .decodeStream(new java.io.FileInputStream(mfilePath));
                    try {
                        java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(
                                activity.getFilesDir(), "photo.png"));
                        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                    } catch (Exception e) {
                        // A failure while writing the second copy only prints a stack trace; the
                        // first copy stays on disk.
                        e.printStackTrace();
                    }
                } catch (java.lang.Exception e) {}
            }
        }
        // Runs after every response, so the dialog closes whether or not the save went through.
        activity.progressDialog.dismiss();
    }
}
