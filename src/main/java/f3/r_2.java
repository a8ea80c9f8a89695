package f3;

import android.content.Context;

import articulate.mitra.message.R;

/**
 * The app's resolver of the post-card server (its name is the one the code gives it): the backend
 * named by the app's backend_url setting.
 */
public final class r_2 {

    private r_2() {
    }

    /** Base URL of GetImgRandomPostCard, ending in "/". */
    public static String J(Context context) {
        return context.getString(R.string.backend_url);
    }
}
