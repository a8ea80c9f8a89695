package articulate.mitra.message.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * Show listener of the gallery's language picker (kind 0): once shown, the dialog's window gets a
 * clear background, so the layout's own card shows, and 92% of the screen width.
 */
public final class SmsDatabaseHelper implements DialogInterface.OnShowListener {
    public final int kind;
    public final GreetingImages activity;
    public final Dialog dialog;

    public SmsDatabaseHelper(int kind, GreetingImages activity, Dialog dialog) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(Math.round(0.92f * activity.getResources().getDisplayMetrics().widthPixels),
                WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
