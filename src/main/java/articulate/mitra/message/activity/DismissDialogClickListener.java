package articulate.mitra.message.activity;

import android.content.DialogInterface;

/**
 * "Cancel" of the permission dialog: closes it.
 */
public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
