/*
 * Toggles the foreground service from a menu item of Home_new, using the "status" string in the
 * Constant.shared_pref preferences as the record of its state. A saved "ON" leads to writing
 * "OFF", stopping the service, disabling the phone receiver, cancelling notification 1 and showing
 * the off icon. Any other value, including a missing key read as "", does the reverse. If anything
 * in the outer block throws, the status is forced to "OFF" and the exception message is shown as a
 * toast.
 */
package articulate.mitra.message.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import articulate.mitra.message.R;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.service.MyFoargroundService;

// Switches the foreground service on or off and remembers the state in the shared preferences.
public final class ServiceToggleListener implements MenuItem.OnMenuItemClickListener {
    public final Home_new activity;

    public ServiceToggleListener(Home_new activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        try {
            String s = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).getString("status", "");
            // Only the exact string "ON" counts as running, so a first launch with no saved value
            // switches the service on.
            if (s.equals("ON")) {
                SharedPreferences.Editor preferencesEditor = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).edit();
                preferencesEditor.putString("status", "OFF");
                // commit() writes synchronously, so the new status is stored before the service is
                // stopped or started.
                preferencesEditor.commit();
                // The service calls get their own try, so a failure there is logged and the menu
                // icon is still updated to match the saved status.
                try {
                    activity.stopService(new Intent(activity.activity, MyFoargroundService.class));
                    Home_new.disablePhoneReceiver(activity.activity);
                    NotificationManager notificationManager = (NotificationManager) activity.activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        // Cancels the notification with id 1; nothing happens if none is showing.
                        notificationManager.cancel(1);
                    }
                } catch (Exception exception) {
                    Log.e("stopService_err!!!", exception.getMessage());
                }
                activity.itemSwitch.setIcon(activity.getDrawable(R.drawable.ic_switchoff));
            } else {
                SharedPreferences.Editor preferencesEditor = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).edit();
                preferencesEditor.putString("status", "ON");
                preferencesEditor.commit();
                try {
                    Intent serviceIntent = new Intent(activity.activity, MyFoargroundService.class);
                    // The "inputExtra" text is passed to MyFoargroundService with the start
                    // request.
                    serviceIntent.putExtra("inputExtra", "Smart SMS Service is Running");
                    activity.startService(serviceIntent);
                    Home_new.enablePhoneReceiver(activity.activity);
                } catch (Exception exception) {
                    Log.e("startService!!!", "" + exception.getMessage());
                }
                activity.itemSwitch.setIcon(activity.getDrawable(R.drawable.ic_switchon));
            }
        } catch (Exception exception) {
            // The fallback writes "OFF", so the next tap tries to start the service again; the
            // menu icon is not changed on this path.
            SharedPreferences.Editor preferencesEditor = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).edit();
            preferencesEditor.putString("status", "OFF");
            preferencesEditor.commit();
            Toast.makeText(activity.activity, "" + exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Returning false leaves the click unconsumed, so Android still passes it on to the
        // activity's normal menu handling.
        return false;
    }
}
