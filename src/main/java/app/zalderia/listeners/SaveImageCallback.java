package app.zalderia.listeners;

import android.widget.Toast;

import articulate.mitra.message.activity.Zalderia.OnlineImageupload;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to an online image upload: 0 a gallery image (SaveGallery), 1 a banner (SaveBanner). As
 * for the banner and gallery screens' own uploads, "Success" "true" or "Status" "200" counts as
 * saved and is shown as such; the progress dialog closes on every path.
 */
public final class SaveImageCallback implements Callback<ResponseBody> {
    public final OnlineImageupload activity;
    public final int kind;

    public SaveImageCallback(OnlineImageupload activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.isSuccessful()) {
                JSONObject responseObj = new JSONObject(response.body().string());
                if (responseObj.getString("Success").equals("true") || responseObj.getString("Status").equals("200")) {
                    Toast.makeText(activity, "DATA SAVED SUCCESSFULLY", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
        }
        activity.pDialog.dismiss();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        activity.pDialog.dismiss();
    }
}
