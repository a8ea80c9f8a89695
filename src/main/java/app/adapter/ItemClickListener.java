package app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import articulate.mitra.message.activity.DialogClickListener2;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.ContactGeterSeter;
import articulate.mitra.message.model.MessageLibrary_m;
import app.ui3.MainListAdapter;
import app.util.ErrorLogger;

/**
 * Row click listener shared by several adapters; mode picks the action:
 * 0 delete a banner (BannerServiceAdapter), 1 delete a gallery image (MultiViewAdapter),
 * 2 delete a service (BannerServiceAdapter), each after a Yes/No question answered by
 * DialogClickListener2 (11, 12, 13); 3 block or unblock the contact of a MainListAdapter row;
 * 4 ask to block or unblock a call-record number (ContactAdapter, answered by
 * ConfirmDialogClickListener); 5 make the tapped library message the one used for the adapter's
 * direction (MessageLibraryAdapter).
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final int position;
    public final Object adapter;
    public final Object holder;
    public final Object host;
    public final Object flag;

    public ItemClickListener(Object adapter, int position, Object holder, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.mode = mode;
        this.host = adapter;
        this.flag = null;
    }

    /**
     * Mode 4: flag is the row's block flag ("y" when the number is blocked).
     */
    public ItemClickListener(ContactAdapter host, String flag, int position, int mode) {
        this.host = host;
        this.adapter = host;
        this.flag = flag;
        this.position = position;
        this.mode = mode;
        this.holder = null;
    }

    public ItemClickListener(MessageLibraryAdapter adapter, MessageViewHolder holder, int position, int mode) {
        this.adapter = adapter;
        this.host = adapter;
        this.holder = holder;
        this.position = position;
        this.mode = mode;
        this.flag = null;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                confirm(((BannerServiceAdapter) adapter).context, "Do you want to delete this banner?", 11);
                return;
            case 1:
                confirm(((MultiViewAdapter) adapter).context, "Do you want to delete this image?", 12);
                return;
            case 2:
                confirm(((BannerServiceAdapter) adapter).context, "Do you want to delete this service?", 13);
                return;
            case 3: {
                MainListAdapter listAdapter = (MainListAdapter) adapter;
                Context context = (Context) listAdapter.context;
                SQLiteDatabase database = (SQLiteDatabase) listAdapter.data;
                ContactGeterSeter contact = (ContactGeterSeter) MainListAdapter.contacts.get(position);
                // A locked contact is unblocked, an open one blocked; the lock follows only a
                // change the block list accepted.
                if (contact.getChecked()) {
                    if (CommonHelper.removeFromBlockList(context, contact.getNumber(), database)) {
                        contact.setChecked(false);
                    }
                } else if (CommonHelper.addToBlockList(context, contact.getNumber(), database)) {
                    contact.setChecked(true);
                }
                listAdapter.notifyDataSetChanged();
                return;
            }
            case 4: {
                ContactAdapter contactAdapter = (ContactAdapter) host;
                boolean blocked = "y".equals(flag);
                new AlertDialog.Builder(contactAdapter.context)
                        .setTitle(blocked ? "Unblock Number" : "Block Number")
                        .setMessage(blocked ? "Do you want to remove this number from the block list?" : "Do you want to add this number to the block list?")
                        .setPositiveButton("Yes", new ConfirmDialogClickListener(this, 1))
                        .setNegativeButton("No", new ConfirmDialogClickListener(this, 0))
                        .show();
                return;
            }
            default: {
                MessageLibraryAdapter libraryAdapter = (MessageLibraryAdapter) adapter;
                try {
                    MessageLibrary_m chosen = (MessageLibrary_m) libraryAdapter.messages.get(position);
                    String direction = libraryAdapter.direction;
                    // Outgoing calls use the "received" slot of the message table.
                    String slot = direction.equals("outgoing") ? "received" : direction;
                    String flagColumn = direction.equals("outgoing") ? "usedtypeintO" : direction.equals("incoming") ? "usedtypeintI" : "usedtypeintM";
                    CommonHelper.executeSql(libraryAdapter.context, libraryAdapter.database, "update " + libraryAdapter.libraryTable + " set " + flagColumn + "=?", new String[]{"0"});
                    CommonHelper.executeSql(libraryAdapter.context, libraryAdapter.database, "update " + libraryAdapter.libraryTable + " set " + flagColumn + "=?, isused=? where msg=?", new String[]{"1", "1", chosen.getMsg()});
                    libraryAdapter.markUsage(chosen.getMsg(), slot);
                    for (int i = 0; i < libraryAdapter.messages.size(); i++) {
                        MessageLibrary_m message = (MessageLibrary_m) libraryAdapter.messages.get(i);
                        boolean same = message.getMsg().equals(chosen.getMsg());
                        if (same) {
                            message.setIsused("1");
                        }
                        if (direction.equals("outgoing")) {
                            message.setUsedtypeintO(same ? "1" : "0");
                        } else if (direction.equals("incoming")) {
                            message.setUsedtypeintI(same ? "1" : "0");
                        } else {
                            message.setUsedtypeintM(same ? "1" : "0");
                        }
                    }
                    libraryAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    ErrorLogger.report(e, new StringBuilder(""), libraryAdapter.context, 0);
                }
                return;
            }
        }
    }

    private void confirm(Context context, String question, int deleteMode) {
        new AlertDialog.Builder(context)
                .setTitle("Delete")
                .setMessage(question)
                .setPositiveButton("Yes", new DialogClickListener2(this, deleteMode))
                .setNegativeButton("No", new DialogClickListener2(this, 1))
                .show();
    }
}
