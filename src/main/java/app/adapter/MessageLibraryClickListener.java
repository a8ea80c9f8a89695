/*
 * Handles the three buttons on a message library row. Save copies the row's message into both the
 * SMS_MsgLibraryModel and W_MsgLibraryModel tables and then removes it from the list. Copy puts
 * the message on the clipboard, and details shows it in a dialog. Each branch reads the holder's
 * position at click time and casts the holder's host to MessageLibrary, whose database, itemList,
 * activity and presenter it uses. In every branch, an error shows the exception message as a toast
 * and is logged through ErrorLogger with a tag for that action.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import app.util.ErrorLogger;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.DialogClickListener;
import articulate.mitra.message.activity.DialogClickListener2;
import articulate.mitra.message.activity.MessageLibrary;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.MessageLibrary_model;

public final class MessageLibraryClickListener implements View.OnClickListener {

    // 0: save, 1: copy, otherwise show details
    public final int mode;

    /**
     * Holder whose host and current position are read on each click, not at construction.
     */
    public final MessageLibraryViewHolder holder;

    public MessageLibraryClickListener(MessageLibraryViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        final MessageLibraryViewHolder messageLibraryViewHolder = this.holder;
        switch (mode) {
            case 0:
                LibraryCallback libraryCallback = messageLibraryViewHolder.host;
                // Used as an index into itemList, so itemList must be in the same order as the
                // rows the adapter shows.
                int savePosition = messageLibraryViewHolder.getPosition();
                final MessageLibrary messageLibrary = (MessageLibrary) libraryCallback;
                try {
                    // A returned "0" is treated as an empty table; any other value must parse as
                    // an int or the NumberFormatException is caught below.
                    String strQueryString = CommonHelper.queryString(messageLibrary.database, "Select msgid from SMS_MsgLibraryModel");
                    // Stored on the activity and written as the authKey column of both inserts.
                    messageLibrary.languageCode = CommonHelper.queryString(messageLibrary.database, "Select DEVICEID from USERDATA");
                    String sms = ((MessageLibrary_model) messageLibrary.itemList.get(savePosition)).getSms();
                    // next message id: highest existing id + 1, or 1 when the table is empty
                    if (!strQueryString.equals("0")) {
                        // Example: a returned "41" gives msgid "42".
                        strQueryString = String.valueOf(Integer.parseInt(strQueryString) + 1);
                    } else {
                        strQueryString = "1";
                    }
                    // Values bind in the order of the insert's column list: authKey, edate, efrom,
                    // isused, msg, msgid, type, usedtype, then the three usedtypeint columns.
                    String[] strArr = new String[11];
                    strArr[0] = messageLibrary.languageCode;
                    strArr[1] = CommonHelper.getTodayDisplayDate();
                    strArr[2] = "T";
                    strArr[3] = "0";
                    strArr[4] = sms;
                    strArr[5] = strQueryString;
                    strArr[6] = "self";
                    strArr[7] = "incoming";
                    strArr[8] = "0";
                    strArr[9] = "0";
                    strArr[10] = "0";
                    CommonHelper.executeSql(messageLibrary.activity, messageLibrary.database, "insert into SMS_MsgLibraryModel (authKey, edate, efrom, isused, msg, msgid, type, usedtype,usedtypeintI, usedtypeintM, usedtypeintO) values(?,?,?,?,?,?,?,?,?,?,?)", strArr);
                    // The W table id is offset by the SMS id just used. If W returns "10" and the
                    // SMS id was "42", the W row gets 52; if W returns "0", it reuses 42.
                    String strQueryString2 = CommonHelper.queryString(messageLibrary.database, "Select msgid from W_MsgLibraryModel");
                    if (!strQueryString2.equals("0")) {
                        strQueryString = String.valueOf(Integer.parseInt(strQueryString2) + Integer.parseInt(strQueryString));
                    }
                    String[] strArr2 = new String[11];
                    strArr2[0] = messageLibrary.languageCode;
                    strArr2[1] = CommonHelper.getTodayDisplayDate();
                    strArr2[2] = "T";
                    strArr2[3] = "0";
                    strArr2[4] = sms;
                    strArr2[5] = strQueryString;
                    strArr2[6] = "self";
                    strArr2[7] = "incoming";
                    strArr2[8] = "0";
                    strArr2[9] = "0";
                    strArr2[10] = "0";
                    CommonHelper.executeSql(messageLibrary.activity, messageLibrary.database, "insert into W_MsgLibraryModel (authKey, edate, efrom, isused, msg, msgid, type, usedtype,usedtypeintI, usedtypeintM, usedtypeintO) values(?,?,?,?,?,?,?,?,?,?,?)", strArr2);
                    // Reached only after both inserts; an exception before this line keeps the
                    // item in the list, and any row already inserted remains.
                    messageLibrary.itemList.remove(savePosition);
                    // Redraws the whole list, so the rows after the removed one shift up by one
                    // position.
                    messageLibrary.presenter.notifyDataSetChanged();
                    Toast.makeText(messageLibrary.activity, "Message Added into Message List", Toast.LENGTH_SHORT).show();
                    break;
                } catch (Exception e) {
                    Toast.makeText(messageLibrary.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    ErrorLogger.logError(e, new StringBuilder(""), "onSave_Err!!!");
                    break;
                }
            case 1:
                LibraryCallback libraryCallback2 = messageLibraryViewHolder.host;
                int copyPosition = messageLibraryViewHolder.getPosition();
                MessageLibrary messageLibrary2 = (MessageLibrary) libraryCallback2;
                try {
                    String sms2 = ((MessageLibrary_model) messageLibrary2.itemList.get(copyPosition)).getSms();
                    ((ClipboardManager) messageLibrary2.activity.getSystemService("clipboard")).setText(sms2);
                    // MessageLibrary itself is passed as the Context here, while the other toasts
                    // use its activity field.
                    Toast.makeText(messageLibrary2, "Message Copied!!!", Toast.LENGTH_SHORT).show();
                    break;
                } catch (Exception e) {
                    Toast.makeText(messageLibrary2.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    ErrorLogger.logError(e, new StringBuilder(""), "onCopy_Err!!!");
                    break;
                }
            default:
                LibraryCallback libraryCallback3 = messageLibraryViewHolder.host;
                int detailsPosition = messageLibraryViewHolder.getPosition();
                MessageLibrary messageLibrary3 = (MessageLibrary) libraryCallback3;
                try {
                    // Concatenating with "" turns a null details value into the text "null"
                    // instead of throwing.
                    String details = "" + ((MessageLibrary_model) messageLibrary3.itemList.get(detailsPosition)).getDetails();
                    AlertDialog.Builder builder = new AlertDialog.Builder(messageLibrary3.activity);
                    builder.setIcon(R.drawable.ic_400x400_icon);
                    builder.setTitle("Combination Details");
                    builder.setMessage(details);
                    // The copy action receives the same details string that the dialog shows.
                    builder.setPositiveButton("Copy details", new DialogClickListener(4, messageLibrary3, details));
                    builder.setNegativeButton("Close", new DialogClickListener2(messageLibrary3, 3));
                    builder.setCancelable(true);
                    builder.create().show();
                    break;
                } catch (Exception e) {
                    Toast.makeText(messageLibrary3.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    ErrorLogger.logError(e, new StringBuilder(""), "ondetails_Err!!!");
                    break;
                }
        }
    }
}
