package guard;

import android.app.Activity;

/**
 * The home screen's guard: the same check as the start-up guard, before the home screen is set up.
 */
public final class LaunchGuard {

    private LaunchGuard() {
    }

    public static boolean canContinue(Activity activity, boolean showMessage) {
        return NetworkGuard.check(activity, showMessage);
    }
}
