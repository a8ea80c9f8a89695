/*
 * Routes clicks from the message screen to one of three kinds of action, chosen by the integer
 * fixed when the listener is built. Id 0 stores the website checkbox state in shared preferences.
 * Ids 1 to 7 open MsgLibraryList with a call-type filter string and a false iswhatsApp flag. Id 8,
 * id 9 and any other id switch the received, incoming or missed auto SMS on or off, updating a
 * status label, a flag field on the Message screen and a column of SMS_MessageModel. Every branch
 * returns from inside its own try block and shows any exception as a short toast, so no exception
 * leaves onClick.
 */
package articulate.mitra.message.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.R;

/**
 * Shared click handler for the message screen; the action id selects which control was clicked.
 */
public final class MessageClickListener implements View.OnClickListener {
    /**
     * Set once at construction and never changed; onClick switches on it, and any value outside 0
     * to 9 lands in the missed-call branch.
     */
    public final int actionId;
    /**
     * The screen whose checkboxes, status labels, preferences, database and flag fields the
     * branches read or write.
     */
    public final Message activity;

    /**
     * The screen comes first and the action id second, the reverse of the field order.
     */
    public MessageClickListener(Message message, int i) {
        this.actionId = i;
        this.activity = message;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        final Message message = this.activity;
        // Each case ends in return rather than break, so no case falls through into the next.
        switch (i) {
            case 0:
                try {
                    // Writes true or false under the iswebsite key to match the checkbox at click
                    // time; apply() saves asynchronously, so the new value is visible in memory at
                    // once but may reach disk later.
                    if (message.websiteCheckBox.isChecked()) {
                        SharedPreferences.Editor edit = message.prefs.edit();
                        edit.putBoolean("iswebsite", true);
                        edit.apply();
                        return;
                    } else if (!message.websiteCheckBox.isChecked()) {
                        SharedPreferences.Editor edit2 = message.prefs.edit();
                        edit2.putBoolean("iswebsite", false);
                        edit2.apply();
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    // Concatenating with "" turns a null exception message into the text "null"
                    // instead of passing null to makeText.
                    Toast.makeText(message.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            // Ids 1 to 4 open the list with the filters all, outgoing, incoming and missed. Ids 5
            // to 7 repeat outgoing, incoming and missed with identical extras, so MsgLibraryList
            // receives the same intent for, say, id 2 and id 5.
            case 1:
                try {
                    Intent intent = new Intent(message.activity, MsgLibraryList.class);
                    intent.putExtra("type", "all");
                    // Every list-opening branch here sends iswhatsApp as false.
                    intent.putExtra("iswhatsApp", false);
                    message.startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(message.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2:
                try {
                    Intent intent = new Intent(message.activity, MsgLibraryList.class);
                    intent.putExtra("type", "outgoing");
                    intent.putExtra("iswhatsApp", false);
                    message.startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(message.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 3:
                try {
                    Intent intent = new Intent(message.activity, MsgLibraryList.class);
                    intent.putExtra("type", "incoming");
                    intent.putExtra("iswhatsApp", false);
                    message.startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(message.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 4:
                try {
                    Intent intent = new Intent(message.activity, MsgLibraryList.class);
                    intent.putExtra("type", "missed");
                    intent.putExtra("iswhatsApp", false);
                    message.startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(message.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 5:
                try {
                    Intent intent = new Intent(message.activity, MsgLibraryList.class);
                    intent.putExtra("type", "outgoing");
                    intent.putExtra("iswhatsApp", false);
                    message.startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(message.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 6:
                try {
                    Intent intent = new Intent(message.activity, MsgLibraryList.class);
                    intent.putExtra("type", "incoming");
                    intent.putExtra("iswhatsApp", false);
                    message.startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(message.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 7:
                try {
                    Intent intent = new Intent(message.activity, MsgLibraryList.class);
                    intent.putExtra("type", "missed");
                    intent.putExtra("iswhatsApp", false);
                    message.startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(message.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            // Received-call toggle: the checkbox state at click time becomes 1 or 0 in
            // receivedEnabled, then the label text and colour follow, and a toast confirms before
            // the database is touched.
            case 8:
                try {
                    String str;
                    if (message.receivedCheckBox.isChecked()) {
                        message.receivedEnabled = 1;
                        message.receivedStatus.setText("Active");
                        // Resources.getColor turns the colour resource id into an ARGB int for
                        // setTextColor; green marks Active and color_error marks InActive.
                        message.receivedStatus.setTextColor(message.getResources().getColor(R.color.color_green));
                        str = "Receiving Call Auto SMS has been start";
                        Toast.makeText(message.activity, str, Toast.LENGTH_SHORT).show();
                    } else {
                        message.receivedEnabled = 0;
                        message.receivedStatus.setText("InActive");
                        message.receivedStatus.setTextColor(message.getResources().getColor(R.color.color_error));
                        str = "Receiving Call Auto SMS has been stopped";
                        Toast.makeText(message.activity, str, Toast.LENGTH_SHORT).show();
                    }

                    // For a checked box this builds update SMS_MessageModel set isRint ='1'. With
                    // no WHERE clause the value goes into every row of the table, and the number
                    // is written as quoted text.
                    String query = "update SMS_MessageModel set isRint ='" + message.receivedEnabled + "'";
                    // If execSQL throws, the label, field and first toast already show the new
                    // state, and the catch adds a second toast with the error text.
                    message.database.execSQL(query);
                    return;
                } catch (Exception e) {
                    Toast.makeText(message.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            // Same sequence as the received toggle, using the incoming checkbox, label and flag
            // and the isIint column.
            case 9:
                try {
                    String str;
                    if (message.incomingCheckBox.isChecked()) {
                        message.incomingEnabled = 1;
                        message.incomingStatus.setText("Active");
                        message.incomingStatus.setTextColor(message.getResources().getColor(R.color.color_green));
                        str = "Incoming Call Auto SMS has been start";
                        Toast.makeText(message.activity, str, Toast.LENGTH_SHORT).show();
                    } else {
                        message.incomingEnabled = 0;
                        message.incomingStatus.setText("InActive");
                        message.incomingStatus.setTextColor(message.getResources().getColor(R.color.color_error));
                        str = "Incoming Call Auto SMS has been stopped";
                        Toast.makeText(message.activity, str, Toast.LENGTH_SHORT).show();
                    }

                    String query = "update SMS_MessageModel set isIint ='" + message.incomingEnabled + "'";
                    message.database.execSQL(query);
                    return;
                } catch (Exception e) {
                    Toast.makeText(message.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            // Reached by id 10 and by any other unlisted id, negative ones included; it drives the
            // missed-call checkbox, label and flag and the isMint column.
            default:
                try {
                    String str;
                    if (message.missedCheckBox.isChecked()) {
                        message.missedEnabled = 1;
                        message.missedStatus.setText("Active");
                        message.missedStatus.setTextColor(message.getResources().getColor(R.color.color_green));
                        str = "Missed Call Auto SMS has been start";
                        Toast.makeText(message.activity, str, Toast.LENGTH_SHORT).show();
                    } else {
                        message.missedEnabled = 0;
                        message.missedStatus.setText("InActive");
                        message.missedStatus.setTextColor(message.getResources().getColor(R.color.color_error));
                        str = "Missed Call Auto SMS has been stopped";
                        Toast.makeText(message.activity, str, Toast.LENGTH_SHORT).show();
                    }
                    // For an unchecked box, missedEnabled becomes 0 and the statement is update
                    // SMS_MessageModel set isMint ='0', applied to all rows.
                    String query = "update SMS_MessageModel set isMint ='" + message.missedEnabled + "'";
                    message.database.execSQL(query);
                    return;
                } catch (Exception e) {
                    Toast.makeText(message.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
