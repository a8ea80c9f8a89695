/*
 * Click handler that dismisses the Dialog it was built with; the mode passed to the constructor
 * selects a switch branch, and every branch dismisses the same dialog.
 */
package app.actions;

import android.app.Dialog;
import android.view.View;

public final class CloseDialogListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    public CloseDialogListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        switch (this.mode) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
