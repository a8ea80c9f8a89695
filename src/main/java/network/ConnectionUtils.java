package network;

import android.app.Activity;

import guard.NetworkGuard;

/**
 * The registration screen's guard: the same check as the start-up guard, before the registration
 * is sent.
 */
public final class ConnectionUtils {

    private ConnectionUtils() {
    }

    public static boolean checkConnection(Activity activity, boolean showMessage) {
        return NetworkGuard.check(activity, showMessage);
    }
}
