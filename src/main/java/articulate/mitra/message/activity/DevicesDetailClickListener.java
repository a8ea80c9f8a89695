/*
 * Routes clicks on the device detail screen by a fixed action code given at construction. onClick
 * switches on that code to run the primary, secondary or default handler on Devices_Detail, close
 * the screen, or open the overlay permission settings.
 */
package articulate.mitra.message.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

public final class DevicesDetailClickListener implements View.OnClickListener {
    public final Devices_Detail activity;
    public final int action;

    public DevicesDetailClickListener(Devices_Detail activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Devices_Detail activity = this.activity;
        // Codes 0 and 19 both run the primary handler, and nine codes share the secondary handler.
        // Any code not listed, such as 2, falls to the default handler.
        switch (action) {
            case 0:
                Devices_Detail.handlePrimaryAction(activity);
                break;
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
            case 12:
            case 15:
            case 17:
            case 20:
                Devices_Detail.handleSecondaryAction(activity);
                break;
            case 10:
                activity.finish();
                break;
            case 13:
                // Ask for the overlay permission unless it is already granted.
                try {
                    if (!Settings.canDrawOverlays(activity)) {
                        // The package URI makes the system open this app's own overlay permission
                        // page rather than the general list.
                        Intent intent = new Intent(
                                "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "Permission Already Provided!!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A null message becomes the text "null" through string concatenation, so the
                    // toast never gets a null argument.
                    Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 19:
                Devices_Detail.handlePrimaryAction(activity);
                break;
            default:
                Devices_Detail.handleDefaultAction(activity);
                break;
        }
    }
}
