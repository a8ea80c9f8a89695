/*
 * Shows message templates from a local SQLite library in a RecyclerView for one call direction and
 * lets the user edit or delete them. The constructor opens the database, picks the SMS or WhatsApp
 * table pair and reads the template currently chosen for each direction. onBindViewHolder
 * highlights the rows in use for the adapter's direction. deleteMessage removes a template, resets
 * affected choices to built-in defaults through markUsage and updates the in-memory list, while
 * showEditDialog builds the edit dialog whose buttons call back through listener classes.
 */
package app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ClickDispatcher;
import app.util.ErrorLogger;
import articulate.mitra.message.R;
import articulate.mitra.message.activity.MsgLibraryList;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.MessageLibrary_m;

import java.util.ArrayList;

public final class MessageLibraryAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Compared against "outgoing", "incoming" and "missed"; any other value skips the
     * direction-specific styling and writes empty flags in deleteMessage.
     */
    public final String direction;
    /**
     * Texts held in the message table's incoming, received and missed columns, read once in the
     * constructor; markUsage changes the table but not these fields.
     */
    public final String incomingStatus;
    public final String receivedStatus;
    public final String missedStatus;
    /**
     * Stored by reference, so deleteMessage's remove also shrinks the caller's list.
     */
    public final ArrayList messages;
    /**
     * SMS tables by default; the constructor switches both names to the WhatsApp tables when
     * isWhatsApp is true.
     */
    public String messageTable;
    public String libraryTable;
    public final SQLiteDatabase database;
    public final Activity activity;

    public MessageLibraryAdapter(Context ctx, ArrayList messages, String direction, MsgLibraryList activity, boolean isWhatsApp) {
        new CommonHelper();
        this.messageTable = "SMS_MessageModel";
        this.libraryTable = "SMS_MsgLibraryModel";
        this.context = ctx;
        this.messages = messages;
        this.direction = direction;

        SQLiteDatabase db = null;
        try {
            // Flag 0 opens read-write. On failure the stack trace is printed and database stays
            // null, and that null is passed to every later query.
            db = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.database = db;

        this.activity = activity;
        // Must run before the three queries below so they read from the table this adapter uses.
        if (isWhatsApp) {
            this.messageTable = "W_MessageModel";
            this.libraryTable = "W_MsgLibraryModel";
        }
        // Here and in markUsage the message table is used without a WHERE clause, as a single set
        // of per-direction templates.
        this.incomingStatus = CommonHelper.queryString(this.database, "Select incoming from " + this.messageTable);
        this.receivedStatus = CommonHelper.queryString(this.database, "Select received from " + this.messageTable);
        this.missedStatus = CommonHelper.queryString(this.database, "Select missed from " + this.messageTable);
    }

    @Override
    public final int getItemCount() {
        return this.messages.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder gets the adapter so it can reach the context for its font asset.
        return new MessageViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.row_msg_library, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder vh = (MessageViewHolder) holder;

        vh.messageText.setText(((MessageLibrary_m) this.messages.get(position)).getMsg());

        // Flags are strings where "1" means set. usedM, usedI and usedO mark use for missed,
        // incoming and outgoing.
        String isUsed = ((MessageLibrary_m) this.messages.get(position)).getIsused();
        String usedM = ((MessageLibrary_m) this.messages.get(position)).getUsedtypeintM();
        String usedI = ((MessageLibrary_m) this.messages.get(position)).getUsedtypeintI();
        String usedO = ((MessageLibrary_m) this.messages.get(position)).getUsedtypeintO();

        // These three checks set the icons for every direction; the direction block below then
        // restyles the row for the adapter's own direction.
        if (isUsed.equals("1") && usedO.equals("1")) {
            vh.outgoingIcon.setVisibility(View.VISIBLE);
        } else {
            vh.outgoingIcon.setVisibility(View.GONE);
        }
        if (isUsed.equals("1") && usedI.equals("1")) {
            vh.incomingIcon.setVisibility(View.VISIBLE);
        } else {
            vh.incomingIcon.setVisibility(View.GONE);
        }
        if (isUsed.equals("1") && usedM.equals("1")) {
            vh.missedIcon.setVisibility(View.VISIBLE);
        } else {
            vh.missedIcon.setVisibility(View.GONE);
        }

        // When in use for this direction: highlighted background, height -2 (WRAP_CONTENT) and the
        // options bar. Otherwise the row gets a fixed 90dp height, computed as 90 × density + 0.5
        // and truncated; for example density 2.0 gives 180.5, stored as 180 px.
        if (this.direction.equals("outgoing")) {
            if (isUsed.equals("1") && usedO.equals("1")) {
                vh.msgLayout.setBackgroundResource(R.drawable.selecled_msg_background);
                vh.outgoingIcon.setVisibility(View.VISIBLE);
                // Rows whose efrom is "B" never show the edit and delete options, even when in
                // use.
                if (!(((MessageLibrary_m) this.messages.get(position)).getEfrom().equals("B"))) {
                    vh.optionLayout.setVisibility(View.VISIBLE);
                } else {
                    vh.optionLayout.setVisibility(View.GONE);
                }
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vh.msgLayout.getLayoutParams();
                lp.height = -2;
                vh.msgLayout.setLayoutParams(lp);
            } else {
                // -1 and -16777216 are opaque white and opaque black as ARGB ints.
                vh.msgLayout.setBackgroundColor(-1);
                vh.messageText.setTextColor(-16777216);
                vh.outgoingIcon.setVisibility(View.GONE);
                vh.optionLayout.setVisibility(View.GONE);
                FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) vh.msgLayout.getLayoutParams();
                float dp2 = 90 * this.context.getResources().getDisplayMetrics().density + 0.5f;
                lp2.height = (int) dp2;
                vh.msgLayout.setLayoutParams(lp2);
            }
        }

        // Same styling as the outgoing block, driven by the incoming flag and icon.
        if (this.direction.equals("incoming")) {
            if (isUsed.equals("1") && usedI.equals("1")) {
                vh.msgLayout.setBackgroundResource(R.drawable.selecled_msg_background);
                vh.incomingIcon.setVisibility(View.VISIBLE);
                if (!(((MessageLibrary_m) this.messages.get(position)).getEfrom().equals("B"))) {
                    vh.optionLayout.setVisibility(View.VISIBLE);
                } else {
                    vh.optionLayout.setVisibility(View.GONE);
                }
                FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) vh.msgLayout.getLayoutParams();
                lp3.height = -2;
                vh.msgLayout.setLayoutParams(lp3);
            } else {
                vh.msgLayout.setBackgroundColor(-1);
                vh.messageText.setTextColor(-16777216);
                vh.incomingIcon.setVisibility(View.GONE);
                vh.optionLayout.setVisibility(View.GONE);
                FrameLayout.LayoutParams lp4 = (FrameLayout.LayoutParams) vh.msgLayout.getLayoutParams();
                float dp4 = 90 * this.context.getResources().getDisplayMetrics().density + 0.5f;
                lp4.height = (int) dp4;
                vh.msgLayout.setLayoutParams(lp4);
            }
        }

        // Same styling again, driven by the missed flag and icon.
        if (this.direction.equals("missed")) {
            if (isUsed.equals("1") && usedM.equals("1")) {
                vh.msgLayout.setBackgroundResource(R.drawable.selecled_msg_background);
                vh.missedIcon.setVisibility(View.VISIBLE);
                if (!(((MessageLibrary_m) this.messages.get(position)).getEfrom().equals("B"))) {
                    vh.optionLayout.setVisibility(View.VISIBLE);
                } else {
                    vh.optionLayout.setVisibility(View.GONE);
                }
                FrameLayout.LayoutParams lp5 = (FrameLayout.LayoutParams) vh.msgLayout.getLayoutParams();
                lp5.height = -2;
                vh.msgLayout.setLayoutParams(lp5);
            } else {
                vh.msgLayout.setBackgroundColor(-1);
                vh.messageText.setTextColor(-16777216);
                vh.missedIcon.setVisibility(View.GONE);
                vh.optionLayout.setVisibility(View.GONE);
                FrameLayout.LayoutParams lp6 = (FrameLayout.LayoutParams) vh.msgLayout.getLayoutParams();
                float dp6 = 90 * this.context.getResources().getDisplayMetrics().density + 0.5f;
                lp6.height = (int) dp6;
                vh.msgLayout.setLayoutParams(lp6);
            }
        }

        // Listeners are rebuilt on each bind so they carry the row's current position; 5, 0 and 1
        // pick the action inside each listener class.
        vh.msgLayout.setOnClickListener(new ItemClickListener(this, vh, position, 5));
        vh.deleteButton.setOnClickListener(new MessageClickListener(this, position, 0));
        vh.editButton.setOnClickListener(new MessageClickListener(this, position, 1));
    }

    /**
     * Deletes every library row whose msg equals the given text, not only this row. For the
     * adapter's direction it then keeps the deleted item's other two flags and marks a fixed list
     * entry as used. It resets message-table columns that held the deleted text, writes the flags
     * to the efrom "B" rows of this direction and removes the row from the list. Any exception,
     * including a list too short for the fixed index, is reported and skips all later steps, so
     * the row stays on screen.
     */
    public final void deleteMessage(int position, String originalMessage) {
        // Default templates
        String[] defaults = {
                " It's Nice to Talk To You Sir/ Ma'am. For Promotes your Business contact us",
                "Thank You for Calling Us. We are here to provide you the best Business promotion services. For more details kindly contact us",
                "Sorry I Missed Your Call because i'm busy in another work. If any urgency message us."
        };

        try {
            String deleteSql = "Delete from " + this.libraryTable + " where msg=? ";
            CommonHelper.executeSql(this.context, this.database, deleteSql, new String[]{originalMessage});

            String usedM, usedI, usedO;

            if (this.direction.equals("outgoing")) {
                // Mark the entry at index 1 as outgoing-used
                usedM = ((MessageLibrary_m) this.messages.get(position)).getUsedtypeintM();
                // The deleted item's incoming and missed flags are written back unchanged; only
                // the outgoing flag is forced to "1".
                usedI = ((MessageLibrary_m) this.messages.get(position)).getUsedtypeintI();
                ((MessageLibrary_m) this.messages.get(1)).setUsedtypeintO("1");
                ((MessageLibrary_m) this.messages.get(1)).setIsused("1");

                // Restore the default messages in the message table
                if (originalMessage.equals(this.incomingStatus)) {
                    // If the deleted text was also another direction's current template, that
                    // column is reset to its default too, so no direction keeps pointing at a
                    // deleted text.
                    markUsage(defaults[0], "incoming");
                }
                if (originalMessage.equals(this.missedStatus)) {
                    markUsage(defaults[2], "missed");
                }
                // The outgoing template lives in the received column, so it is always reset to the
                // second default, even when the deleted text wasn't the current one.
                markUsage(defaults[1], "received");

                usedO = "1";
            } else if (this.direction.equals("incoming")) {
                usedM = ((MessageLibrary_m) this.messages.get(position)).getUsedtypeintM();
                usedO = ((MessageLibrary_m) this.messages.get(position)).getUsedtypeintO();
                ((MessageLibrary_m) this.messages.get(0)).setUsedtypeintI("1");
                ((MessageLibrary_m) this.messages.get(0)).setIsused("1");

                if (originalMessage.equals(this.receivedStatus)) {
                    markUsage(defaults[1], "received");
                }
                if (originalMessage.equals(this.missedStatus)) {
                    markUsage(defaults[2], "missed");
                }
                // Here direction is "incoming", so this resets the incoming column to the first
                // default.
                markUsage(defaults[0], this.direction);

                usedI = "1";
            } else if (this.direction.equals("missed")) {
                usedI = ((MessageLibrary_m) this.messages.get(position)).getUsedtypeintI();
                usedO = ((MessageLibrary_m) this.messages.get(position)).getUsedtypeintO();
                ((MessageLibrary_m) this.messages.get(2)).setUsedtypeintM("1");
                ((MessageLibrary_m) this.messages.get(2)).setIsused("1");

                if (originalMessage.equals(this.incomingStatus)) {
                    markUsage(defaults[0], "incoming");
                }
                if (originalMessage.equals(this.receivedStatus)) {
                    markUsage(defaults[1], "received");
                }
                // Here direction is "missed", so the missed column gets the third default.
                markUsage(defaults[2], this.direction);

                usedM = "1";
            } else {
                // Unknown direction: empty flags are written, and the update only touches rows
                // whose usedtype equals that unknown value.
                usedM = "";
                usedI = "";
                usedO = "";
            }

            String updateSql = "update " + this.libraryTable + " set usedtypeintO=?,usedtypeintI=?,usedtypeintM=?, isused=? where  efrom=? and usedtype=?";
            // Parameters follow the SQL order: O, I, M flags, isused forced to "1", then efrom "B"
            // and the adapter's direction as usedtype.
            CommonHelper.executeSql(this.context, this.database, updateSql, new String[]{usedO, usedI, usedM, "1", "B", this.direction});

            Toast.makeText(this.context, "Message Deleted successfully", Toast.LENGTH_SHORT).show();
            // Runs only after every database step has passed.
            this.messages.remove(position);
            notifyItemRemoved(position);
            // The full refresh rebinds every row, so listeners below the removed one get their
            // shifted positions; notifyItemRemoved alone would leave them with the old ones.
            notifyDataSetChanged();
        } catch (Exception e) {
            ErrorLogger.report(e, new StringBuilder(""), this.context, 0);
        }
    }

    /**
     * Sets one column of the message table to msg on every row. The column name is joined into the
     * SQL, so it must be "incoming", "received" or "missed"; any other value fails and is only
     * reported. Because errors are caught here, deleteMessage goes on with its next step.
     */
    public final void markUsage(String msg, String direction) {
        try {
            String sql = "update " + this.messageTable + " set " + direction + "=? ";
            CommonHelper.executeSql(this.context, this.database, sql, new String[]{msg});
        } catch (Exception e) {
            ErrorLogger.report(e, new StringBuilder(""), this.context, 0);
        }
    }

    /**
     * Opens a dialog prefilled with the original text. FilterWatcher receives the count label,
     * field and OK button as the text changes. The OK listener receives the original text,
     * position and dialog, and the image button dispatches action 10 through ClickDispatcher.
     */
    public static void showEditDialog(MessageLibraryAdapter adapter, String original, int position) {
        Context ctx = adapter.context;
        try {
            Dialog dialog = new Dialog(ctx);
            dialog.setContentView(R.layout.dialog_edit_message);
            TextView smsCount = (TextView) dialog.findViewById(R.id.txt_sms_count);
            EditText editText = (EditText) dialog.findViewById(R.id.edt_message);
            TextView okButton = (TextView) dialog.findViewById(R.id.btn);
            ImageView cloneButton = (ImageView) dialog.findViewById(R.id.chatgpt);
            editText.setText(original);
            editText.addTextChangedListener(new FilterWatcher(smsCount, editText, okButton));
            okButton.setOnClickListener(new DialogActionListener(adapter, editText, original, position, dialog));
            cloneButton.setOnClickListener(new ClickDispatcher(adapter, 10));
            dialog.show();
            // Full width (-1, MATCH_PARENT) and height wrapping the content (-2), applied after
            // show.
            dialog.getWindow().setLayout(-1, -2);
        } catch (Exception ex) {
            // Failures are reported through ErrorLogger instead of thrown.
            ErrorLogger.report(ex, new StringBuilder(""), ctx, 0);
        }
    }
}
