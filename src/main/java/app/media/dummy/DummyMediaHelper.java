package app.media.dummy;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import articulate.mitra.message.R;
import articulate.mitra.message.model.Constant;

/**
 * Stores the server links the app later reads from its preferences: the API base (url, with the
 * controller folder "api/" that the callers put before each endpoint), the file host (storage_path) and the media host (link33), from the
 * backend_url setting; and the server's key for the access token (url_id) and the TokenId (url_id2),
 * from the backend_token_key and backend_token_id settings. Each is written only while unset, so a
 * value stored by the server flow is kept. Home_new, WhatsAppMania and LogIn_n create it while
 * their link preference is unset. Also holds the two colour helpers of the contact card styling.
 */
public final class DummyMediaHelper {

    public DummyMediaHelper(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        String base = context.getString(R.string.backend_url);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getString(Constant.url, null) == null) {
            editor.putString(Constant.url, base);
            editor.putString(Constant.url_controller_1, "api/");
        }
        if (prefs.getString(Constant.storage_path, null) == null) {
            editor.putString(Constant.storage_path, base + "files/");
        }
        if (prefs.getString(Constant.link33, null) == null) {
            editor.putString(Constant.link33, base + "files/");
        }
        if (prefs.getString(Constant.url_id, null) == null) {
            editor.putString(Constant.url_id, context.getString(R.string.backend_token_key));
        }
        if (prefs.getString(Constant.url_id2, null) == null) {
            editor.putString(Constant.url_id2, context.getString(R.string.backend_token_id));
        }
        editor.apply();
    }

    /**
     * Mixes two colours channel by channel: ratio 0 gives from, 1 gives to.
     */
    public static int blendColor(float ratio, int from, int to) {
        float keep = 1f - ratio;
        return Color.argb(
                Math.round(Color.alpha(from) * keep + Color.alpha(to) * ratio),
                Math.round(Color.red(from) * keep + Color.red(to) * ratio),
                Math.round(Color.green(from) * keep + Color.green(to) * ratio),
                Math.round(Color.blue(from) * keep + Color.blue(to) * ratio));
    }

    /**
     * An sRGB channel value (0..1) in linear light, as the relative-luminance formula needs it.
     */
    public static double srgbToLinear(double channel) {
        return channel <= 0.04045 ? channel / 12.92 : Math.pow((channel + 0.055) / 1.055, 2.4);
    }
}
