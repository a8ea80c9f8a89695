/*
 * Handles the two buttons of the unblock dialog from ListItemClickListener action 0: action 0 only
 * cancels the dialog, and any other action removes the number and then cancels. It holds that
 * ListItemClickListener as owner and reads its host and position, so it acts on the row that was
 * tapped when the dialog opened.
 */
package app.adapter;

import android.content.Context;
import android.content.DialogInterface;

import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.BlockedList_m;

public final class UnblockConfirmListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ListItemClickListener owner;

    public UnblockConfirmListener(ListItemClickListener listItemClickListener, int i) {
        this.action = i;
        this.owner = listItemClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                dialogInterface.cancel();
                return;
            default:
                ListItemClickListener listItemClickListener = this.owner;
                try {
                    // Failures during removal, such as a position no longer in items, go to
                    // ErrorLogger with the adapter's context.
                    ContactAdapter contactAdapter = (ContactAdapter) listItemClickListener.host;
                    int i2 = listItemClickListener.position;
                    // The row is removed and notifyItemRemoved(i2) called only when
                    // removeFromBlockList returns true. notifyDataSetChanged() runs in either case.
                    if (CommonHelper.removeFromBlockList(contactAdapter.context, ((BlockedList_m) contactAdapter.items.get(i2)).getPh_number(), contactAdapter.database)) {
                        contactAdapter.items.remove(i2);
                        contactAdapter.notifyItemRemoved(i2);
                    }
                    contactAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Context context = ((ContactAdapter) listItemClickListener.host).context;
                    app.util.ErrorLogger.showError(e, new StringBuilder(""), context, 0);
                }
                // Cancel runs after both success and failure, so the dialog always closes.
                dialogInterface.cancel();
                return;
        }
    }
}
