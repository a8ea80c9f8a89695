package device;

import android.content.Context;

import articulate.mitra.message.R;

/**
 * Where the registration call goes. Despite its name, getDeviceId returns a URL: the backend named
 * by the app's backend_url setting.
 */
public final class MediaPathResolver {

    private MediaPathResolver() {
    }

    /** Base URL of generateCustomerID, ending in "/". */
    public static String getDeviceId(Context context) {
        return context.getString(R.string.backend_url);
    }
}
