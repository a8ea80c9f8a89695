package articulate.mitra.message.activity;

import android.content.DialogInterface;

import articulate.mitra.message.helper.CommonHelper;

/**
 * Action 0 dismisses the dialog before finishing the activity. Any unknown action finishes without
 * dismissing it.
 */
public final class LogInDialogClickListener implements DialogInterface.OnClickListener {
    public final LogIn_n activity;
    public final int action;

    public LogInDialogClickListener(LogIn_n activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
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
