package articulate.mitra.message.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.CryptoSecurity;
import articulate.mitra.message.model.Constant;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Kind 3, the legacy login's token reply (LogIn_new.checkDeviceRegistration), read as the token
 * reply of the current login (ResponseHandler): the access token is decrypted with the stored
 * url_id and kept with its expiry, then a changed device is updated first (requestDeviceInfo) and
 * any other login asks for the activated customer (verifyToken). The base URL and TokenId of the
 * request are kept with it.
 */
public final class DeviceCallback implements Callback {
    public final LogIn_new activity;
    public final String url;
    public final String urlId;
    public final int kind;

    public DeviceCallback(LogIn_new activity, String url, String urlId, int kind) {
        this.activity = activity;
        this.url = url;
        this.urlId = urlId;
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        CommonHelper.dismissDialog(activity.pd);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.isSuccessful()) {
                JSONObject json = new JSONObject(((ResponseBody) response.body()).string());
                if (json.getString("status").equals("true") && json.getString("message").equals("success")) {
                    JSONObject data = new JSONObject(json.getString("data"));
                    SharedPreferences prefs = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
                    String token = CryptoSecurity.decrypt(data.getString("access_token"), prefs.getString(Constant.url_id, null));
                    prefs.edit().putString(Constant.access_token, token).putString(Constant.expired, data.getString("ExpiredDate")).apply();
                    if ("DeviceChange".equals(activity.flag)) {
                        LogIn_new.requestDeviceInfo(activity);
                    } else {
                        LogIn_new.verifyToken(activity);
                    }
                    return;
                }
                Toast.makeText(activity, "" + json.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }
        CommonHelper.dismissDialog(activity.pd);
    }
}
