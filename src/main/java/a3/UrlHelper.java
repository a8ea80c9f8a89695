package a3;

import android.content.SharedPreferences;

/**
 * String building the compiler left as a call (its name is the one the code gives it): the legacy
 * login's base URL, the stored url followed by another stored setting.
 */
public final class UrlHelper {

    private UrlHelper() {
    }

    /**
     * Appends the setting stored under key (defaultValue when absent; a null is written "null", as
     * append does) to builder and returns the whole text.
     */
    public static String buildUrl(SharedPreferences prefs, String key, String defaultValue, StringBuilder builder) {
        builder.append(prefs.getString(key, defaultValue));
        return builder.toString();
    }
}
