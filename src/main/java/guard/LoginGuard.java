package guard;

import android.app.Activity;

/**
 * The login screen's guard: the same check as the start-up guard, before an OTP is asked for.
 */
public final class LoginGuard {

    private LoginGuard() {
    }

    public static boolean canProceed(Activity activity, boolean showMessage) {
        return NetworkGuard.check(activity, showMessage);
    }
}
