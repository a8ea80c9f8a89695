/*
 * Handles a click on one row of MessageLibraryAdapter, chosen by action. Action 0 asks for
 * confirmation before deletion and hands the "Yes" press to DialogClickListener2 with code 14; any
 * other action opens the edit dialog with that row's current message. Failures go to ErrorLogger
 * with the adapter's context instead of being thrown.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import app.util.ErrorLogger;
import articulate.mitra.message.R;
import articulate.mitra.message.activity.DialogClickListener2;
import articulate.mitra.message.model.MessageLibrary_m;

public final class MessageClickListener implements View.OnClickListener {
    public final int action;
    public final MessageLibraryAdapter adapter;
    /**
     * The position is fixed when the listener is made, so it must still match the row in
     * adapter.messages when clicked.
     */
    public final int position;

    public MessageClickListener(MessageLibraryAdapter adapter, int position, int action) {
        this.action = action;
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public final void onClick(View view) {
        int action=this.action;
        MessageLibraryAdapter adapter=this.adapter;
        switch (action) {
            case 0: {
                try {
                    // Only the "Yes" button has a handler; "No" passes null, so it just closes the
                    // dialog.
                    new AlertDialog.Builder(adapter. context ). setIcon( R. drawable. ic_512x512_icon ).setTitle("Delete Message").setMessage("Are you sure you want to Delete this Message ?")
                            .setPositiveButton((CharSequence) "Yes", new DialogClickListener2( this, 14 ))
                            .setNegativeButton( "No", null).show();
                    return;
                } catch (Exception exception) {
                    ErrorLogger.log((Throwable)exception, new StringBuilder(""), (Context)adapter.context, 0);
                    return;
                }
            }


            default: {
                try {
                    // Reads the message text at the stored position; an out-of-range position
                    // throws and is logged by the catch below.
                    MessageLibraryAdapter.showEditDialog(adapter, ((MessageLibrary_m) adapter.messages.get(position)).getMsg(), position);
                    return;
                } catch (Exception e) {
                    ErrorLogger.log(e, new StringBuilder(""), adapter.context, 0);
                    return;
                }

            }


        }


    }
}
