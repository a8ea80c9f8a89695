package resolver;

import android.content.Context;

import articulate.mitra.message.R;

/**
 * Where the server-time and backup-download calls go: the backend named by the app's backend_url
 * setting; and the backup's download link from the backup-download reply.
 */
public final class MediaPathResolver {

    private MediaPathResolver() {
    }

    /** Base URL of GetServerTime, ending in "/". */
    public static String getApiUrl(Context context) {
        return context.getString(R.string.backend_url);
    }

    /** Base URL of BackupDownload, ending in "/". */
    public static String getBasePath(Context context) {
        return context.getString(R.string.backend_url);
    }

    /**
     * The download link in BackupDownload's reply (its data field). The backend stand-in sends the
     * link as it is, so it is returned unchanged.
     */
    public static String resolveData(Context context, String data) {
        return data;
    }
}
