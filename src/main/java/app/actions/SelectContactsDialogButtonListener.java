/*
 * Handles the buttons of alert dialogs raised by SelectContactsActivity.
 */
package app.actions;

import android.content.DialogInterface;
import android.content.Intent;

import articulate.mitra.message.whatsappro.SelectContactsActivity;
import articulate.mitra.message.whatsappro.SettingsActivity;

public final class SelectContactsDialogButtonListener implements DialogInterface.OnClickListener {
    public final SelectContactsActivity activity;
    public final int action;

    public SelectContactsDialogButtonListener(SelectContactsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The branch depends only on the action given at construction, and which button fired is
        // ignored. Action 1 cancels the dialog and opens SettingsActivity; 0 and every other value
        // only cancel it.
        switch (this.action) {
            case 0:
                dialog.cancel();
                return;
            case 1:
                dialog.cancel();
                this.activity.startActivity(new Intent(this.activity.context, SettingsActivity.class));
                return;
            default:
                dialog.cancel();
                return;
        }
    }
}
