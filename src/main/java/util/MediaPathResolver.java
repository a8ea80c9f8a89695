package util;

import android.content.Context;

import articulate.mitra.message.R;

/**
 * Where the attestation and token calls go: the backend named by the app's backend_url setting.
 */
public final class MediaPathResolver {

    private MediaPathResolver() {
    }

    /** The backend's base URL, ending in "/", so "attest/nonce" or "token" can follow it. */
    public static String getBaseUrl(Context context) {
        return context.getString(R.string.backend_url);
    }
}
