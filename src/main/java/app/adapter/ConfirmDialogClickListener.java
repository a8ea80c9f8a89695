/*
 * Handles a button press in a confirmation dialog for a call record shown by a ContactAdapter,
 * either closing the dialog or toggling whether that record's number is on the block list. The
 * action is fixed when the listener is built, through which, and the button index the dialog
 * reports is ignored, so one instance is needed per button. The owning ItemClickListener supplies
 * the adapter (host), the row position and the record's current state (flag). The record's isblock
 * value changes only when the CommonHelper call returns true, and the adapter is then redrawn.
 */
package app.adapter;

import android.content.Context;
import android.content.DialogInterface;

import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.CallRecord_m;
import app.util.ErrorLogger;

/**
 * Dialog click listener.
 **/
public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 means cancel; any other value means toggle the block state.
     */
    public final int which;
    public final ItemClickListener owner;

    public ConfirmDialogClickListener(ItemClickListener itemClickListener, int which) {
        this.which = which;
        this.owner = itemClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        switch (which) {
            case 0 -> {
                // Cancel the dialog.
                dialogInterface.cancel();
            }
            default -> {
                // Toggle the block state of the selected call record.
                ItemClickListener itemClickListener = this.owner;
                try {
                    // A flag of "y" means the number is blocked, so this press unblocks it; any
                    // other string blocks it. A null or non-String flag throws and reaches the
                    // logger below.
                    if (((String) itemClickListener.flag).equals("y")) {
                        if (CommonHelper.removeFromBlockList(((ContactAdapter) itemClickListener.host).context, ((CallRecord_m) ((ContactAdapter) itemClickListener.host).items.get(itemClickListener.position)).getPh_number(), ((ContactAdapter) itemClickListener.host).database)) {
                            ((CallRecord_m) ((ContactAdapter) itemClickListener.host).items.get(itemClickListener.position)).setIsblock("n");
                        }
                    } else if (CommonHelper.addToBlockList(((ContactAdapter) itemClickListener.host).context, ((CallRecord_m) ((ContactAdapter) itemClickListener.host).items.get(itemClickListener.position)).getPh_number(), ((ContactAdapter) itemClickListener.host).database)) {
                        ((CallRecord_m) ((ContactAdapter) itemClickListener.host).items.get(itemClickListener.position)).setIsblock("y");
                    }
                    ((ContactAdapter) itemClickListener.host).notifyDataSetChanged();
                } catch (Exception e) {
                    Context context = ((ContactAdapter) itemClickListener.host).context;
                    final Exception e2 = e;
                    ErrorLogger.log(e2, new StringBuilder(""), context, 0);
                }
                // Reached after success or after a logged failure, so the dialog closes either
                // way.
                dialogInterface.cancel();
            }
        }
    }
}
