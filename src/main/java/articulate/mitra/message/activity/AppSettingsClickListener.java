package articulate.mitra.message.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

/**
 * "Go to settings" of the permission dialog: opens this app's page in the system settings, where
 * the permissions are granted.
 */
public final class AppSettingsClickListener implements DialogInterface.OnClickListener {
    public final AppCompatActivity baseActivity;
    public final Activity activity;

    public AppSettingsClickListener(AppCompatActivity baseActivity, Activity activity) {
        this.baseActivity = baseActivity;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", baseActivity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
