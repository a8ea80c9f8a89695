package f3;

import android.content.Context;

import articulate.mitra.message.R;

/**
 * The app's resolver of the post-card server: the backend named by the app's backend_url setting.
 */
public final class PostCardServer {

    private PostCardServer() {
    }

    /** Base URL of GetImgRandomPostCard, ending in "/". */
    public static String baseUrl(Context context) {
        return context.getString(R.string.backend_url);
    }
}
