package qa;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import articulate.mitra.message.activity.LogIn_new;
import articulate.mitra.message.helper.CommonHelper;

/**
 * Kind 21, the legacy login's phone sign-in: once the number is verified the device is registered
 * with the backend (LogIn_new.registerDevice); a failed sign-in is shown.
 */
public final class CompleteListener implements OnCompleteListener {
    public final LogIn_new activity;
    public final int kind;

    public CompleteListener(LogIn_new activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            LogIn_new.registerDevice(activity);
        } else {
            CommonHelper.dismissDialog(activity.pd);
            Toast.makeText(activity, "" + (task.getException() == null ? "Sign-in failed" : task.getException().getMessage()), Toast.LENGTH_SHORT).show();
        }
    }
}
