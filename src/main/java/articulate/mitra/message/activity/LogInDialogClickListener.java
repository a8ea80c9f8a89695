package articulate.mitra.message.activity;

import android.content.DialogInterface;

import articulate.mitra.message.helper.CommonHelper;

/**
 * Action 0 dismisses the dialog before finishing the activity. Any unknown action finishes without
 * dismissing it. The legacy login (LogIn_new) uses the same actions on its own screen.
 */
public final class LogInDialogClickListener implements DialogInterface.OnClickListener {
    public final LogIn_n activity;
    public final int action;

    public final LogIn_new legacy;

    public LogInDialogClickListener(LogIn_n activity, int action) {
        this.action = action;
        this.activity = activity;
        this.legacy = null;
    }

    public LogInDialogClickListener(LogIn_new legacy, int action) {
        this.action = action;
        this.activity = null;
        this.legacy = legacy;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (legacy != null) {
            switch (action) {
                case 0:
                    dialogInterface.dismiss();
                    legacy.finish();
                    break;
                case 1:
                    LogIn_new.openDatabase(legacy);
                    if (CommonHelper.isInternetConnected(legacy.activityContext))
                        LogIn_new.checkDeviceRegistration(legacy);
                    break;
                default:
                    legacy.finish();
                    break;
            }
            return;
        }
        LogIn_n activity = this.activity;
        switch (action) {
            case 0:
                dialogInterface.dismiss();
                activity.finish();
                break;
            case 1:
                // The database is always opened. The login only continues when the device is online.
                LogIn_n.openLocalDatabase(activity);
                if (CommonHelper.isInternetConnected(activity.context))
                    LogIn_n.checkDevice(activity);
                break;
            default:
                activity.finish();
                break;
        }
    }

}
