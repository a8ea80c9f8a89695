package config;

import android.content.Context;

import articulate.mitra.message.R;

/**
 * Where the login's mobile check and registration calls go: the backend named by the app's
 * backend_url setting.
 */
public final class UrlProvider {

    private UrlProvider() {
    }

    /** Base URL of GetMobile and generateCustomerID, ending in "/". */
    public static String getBaseUrl(Context context) {
        return context.getString(R.string.backend_url);
    }
}
