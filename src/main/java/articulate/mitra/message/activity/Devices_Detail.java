package articulate.mitra.message.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import articulate.mitra.message.R;

/**
 * Device tips, opened from the Setting tip card: the settings a phone needs so the auto-SMS
 * service keeps running (display over other apps, the app's own permissions page, battery
 * optimisation). Each row's button goes through DevicesDetailClickListener with its action code.
 */
public class Devices_Detail extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.devices_detail);
        setTitle("Device Tips");
        findViewById(R.id.btn_overlay).setOnClickListener(new DevicesDetailClickListener(this, 13));
        findViewById(R.id.btn_app_settings).setOnClickListener(new DevicesDetailClickListener(this, 0));
        findViewById(R.id.btn_battery).setOnClickListener(new DevicesDetailClickListener(this, 1));
        findViewById(R.id.btn_close).setOnClickListener(new DevicesDetailClickListener(this, 10));
    }

    /**
     * Opens this app's details page, where permissions and auto-start are allowed.
     */
    public static void handlePrimaryAction(Devices_Detail activity) {
        openSettings(activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /**
     * Opens the battery optimisation list, where the app can be excluded.
     */
    public static void handleSecondaryAction(Devices_Detail activity) {
        openSettings(activity, new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
    }

    /**
     * Opens the phone's main settings screen.
     */
    public static void handleDefaultAction(Devices_Detail activity) {
        openSettings(activity, new Intent(Settings.ACTION_SETTINGS));
    }

    private static void openSettings(Devices_Detail activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
