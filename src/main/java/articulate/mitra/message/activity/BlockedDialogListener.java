/*
 * Runs the action for a button on a dialog over the Blocked screen, picked by the mode fixed when
 * the listener is built. Mode 0 asks Blocked to show its add-number dialog, mode 1 opens
 * ContactListActivity, and any other mode does nothing more. Every path then cancels the dialog.
 * An exception from either action becomes a short toast of its message.
 */
package articulate.mitra.message.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

public final class BlockedDialogListener implements DialogInterface.OnClickListener {
    /**
     * Fixed for the listener's lifetime; onClick ignores the clicked button index, so one instance
     * always runs the same action.
     */
    public final int mode;
    public final Blocked activity;

    public BlockedDialogListener(Blocked blocked, int mode) {
        this.mode = mode;
        this.activity = blocked;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        Blocked blocked = this.activity;
        switch (mode) {
            case 0:
                try {
                    blocked.showAddNumberDialog();
                } catch (Exception e) {
                    // Prefixing an empty string means a null exception message shows as the text
                    // "null".
                    Toast.makeText(blocked.blockedActivity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // The dialog is cancelled whether or not the action threw.
                dialogInterface.cancel();
                return;
            case 1:
                try {
                    blocked.startActivity(new Intent(blocked.blockedActivity, ContactListActivity.class));
                } catch (Exception e) {
                    Toast.makeText(blocked.blockedActivity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                dialogInterface.cancel();
                return;
            default:
                dialogInterface.cancel();
                return;
        }
    }
}
