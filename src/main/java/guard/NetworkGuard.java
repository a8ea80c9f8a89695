package guard;

import android.app.Activity;
import android.widget.Toast;

import articulate.mitra.message.helper.CommonHelper;

import security.DeviceChecks;

/**
 * The start-up guard: the app may go on to its server only from a device that is online (no VPN)
 * and on which none of the device checks finds a hooking or rooting tool. The same conditions make
 * RetrofitProvider refuse to build a client, so a screen that passes here can make its calls.
 */
public final class NetworkGuard {

    private NetworkGuard() {
    }

    /**
     * Offline, CommonHelper.isInternetConnected shows its own toast. A device that fails the checks
     * gets a toast only when showMessage is true.
     */
    public static boolean check(Activity activity, boolean showMessage) {
        if (!CommonHelper.isInternetConnected(activity)) {
            return false;
        }
        if (DeviceChecks.isDeviceSafe(activity)) {
            return true;
        }
        if (showMessage) {
            Toast.makeText(activity, "This device is not supported!!!", Toast.LENGTH_LONG).show();
        }
        return false;
    }
}
