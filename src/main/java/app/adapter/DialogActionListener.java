/*
 * A dialog button handler that runs one SQL statement through CommonHelper.executeSql on the
 * owning adapter's database, then updates that adapter's list, a count label, or message usage.
 * The string constructor serves the two delete paths. The second constructor fixes the action to
 * the edit path and carries the EditText and Dialog it needs. onClick copies the fields to locals
 * and switches on action, and each branch catches its own exceptions.
 */
package app.adapter;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import articulate.mitra.message.activity.LeadGeneration;
import articulate.mitra.message.activity.LeadList;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.MessageLibrary_m;
import app.util.ErrorLogger;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One click handler for three actions: 0 deletes a lead through LeadsAdapter, 1 deletes a lead
 * through LeadSearchAdapter, and any other value edits a message through MessageLibraryAdapter. owner,
 * extra and extraData are cast per action, so their types must match it.
 */
public final class DialogActionListener implements View.OnClickListener {

    /**
     * Depending on action, this is cast to LeadsAdapter, LeadSearchAdapter or
     * MessageLibraryAdapter.
     */
    public final RecyclerView.Adapter owner;
    /**
     * This holds the keywords for action 0, the Name for action 1, or, for the edit action, the
     * current message text matched by msg=?.
     */
    public final String key;
    /**
     * This holds the Location for action 0, the Mobile for action 1, or the EditText holding the
     * new message text.
     */
    public final Object extra;
    /**
     * This holds the Date for the delete actions, or the Dialog dismissed by the edit action.
     */
    public final Object extraData;
    public final int position;
    public final int action;

    public DialogActionListener(RecyclerView.Adapter owner, String key, String extra, String extraData,
                                int position, int action) {
        this.action = action;
        this.owner = owner;
        this.key = key;
        this.extra = extra;
        this.extraData = extraData;
        this.position = position;
    }

    public DialogActionListener(MessageLibraryAdapter owner, EditText extra, String key,
                                int position, Dialog extraData) {
        // The action is fixed to 2 so that onClick falls through to the default edit branch.
        this.action = 2;
        this.owner = owner;
        this.extra = extra;
        this.key = key;
        this.position = position;
        this.extraData = extraData;
    }

    @Override
    public void onClick(View view) {
        int action = this.action;
        RecyclerView.Adapter owner = this.owner;
        String key = this.key;
        Object extra = this.extra;
        int position = this.position;
        Object extraData = this.extraData;

        switch (action) {
            case 0:
                try {
                    // The bind values fill the placeholders in order: keywords, Location, Date.
                    String[] params = {key, (String) extra, (String) extraData};

                    CommonHelper.executeSql(((LeadsAdapter) owner).context,
                            (SQLiteDatabase) ((LeadsAdapter) owner).extra,
                            "Delete from Leadtable where keywords=? and Location=? and Date=?", params);

                    Toast.makeText(((LeadsAdapter) owner).context, "Lead List Deleted Sucessfully!!!", Toast.LENGTH_SHORT).show();
                    ((LeadsAdapter) owner).filteredItems.remove(position);
                    ((LeadsAdapter) owner).notifyItemRemoved(position);
                    owner.notifyItemRangeChanged(position, ((LeadsAdapter) owner).filteredItems.size());
                    LeadList.leadCountView.setText("Total Leads : " + String.valueOf(((LeadsAdapter) owner).filteredItems.size()));

                } catch (Exception e) {
                    // Any exception ends the click here, and steps already run, such as the
                    // delete, are not undone.
                    return;
                }
                break;
            case 1:
                try {
                    // The bind values fill the placeholders in order: Name, Mobile, Date.
                    String[] params = {key, (String) extra, (String) extraData};

                    CommonHelper.executeSql(((LeadSearchAdapter) owner).context,
                            ((LeadSearchAdapter) owner).database,
                            "Delete from Leadtable where Name=? and Mobile=? and Date=?", params);

                    Toast.makeText(((LeadSearchAdapter) owner).context, "Lead Deleted Sucessfully!!!", Toast.LENGTH_SHORT).show();

                    ((LeadSearchAdapter) owner).leads.remove(position);
                    ((LeadSearchAdapter) owner).notifyItemRemoved(position);
                    owner.notifyItemRangeChanged(position, ((LeadSearchAdapter) owner).leads.size());
                    LeadGeneration.countView.setText("Total Leads : " + String.valueOf(((LeadSearchAdapter) owner).leads.size()));
                } catch (Exception e) {
                    return;
                }
                break;
            default:
                try {

                    // Text is rejected when empty or shorter than 10 characters; for example,
                    // "Hello" (5 chars) gets the too-short toast and nothing is saved.
                    boolean isEmpty = ((EditText) extra).getText().toString().isEmpty();

                    if (isEmpty)
                        Toast.makeText(((MessageLibraryAdapter) owner).context, "Enter Message First!!!", Toast.LENGTH_SHORT).show();
                    else {
                        if (((EditText) extra).getText().toString().length() < 10)
                            Toast.makeText(((MessageLibraryAdapter) owner).context, "Enter Message too short!!!", Toast.LENGTH_SHORT).show();

                        else {
                            // The update touches only rows of the adapter's direction whose
                            // usedtype isn't whatsapp and whose efrom isn't D, matching the old
                            // text passed in key.
                            String str = " Where usedtype!='whatsapp' and efrom!='D' and usedtype='" + ((MessageLibraryAdapter) owner).direction + "' and msg=?";

                            String query = "update " + ((MessageLibraryAdapter) owner).libraryTable + " set msg=? " + str;

                            // The bind order is the new text for set msg=?, then key for where
                            // msg=?.
                            String[] objParams = new String[]{((EditText) extra).getText().toString(), key};
                            CommonHelper.executeSql(((MessageLibraryAdapter) owner).context, ((MessageLibraryAdapter) owner).database, query, objParams);

                            // The usage flags are read from the model at position, which still
                            // reflects the state before markUsage.
                            String isused = ((MessageLibrary_m) ((MessageLibraryAdapter) owner).messages.get(position)).getIsused();
                            String usedtypeintM = ((MessageLibrary_m) ((MessageLibraryAdapter) owner).messages.get(position)).getUsedtypeintM();
                            String usedtypeintI = ((MessageLibrary_m) ((MessageLibraryAdapter) owner).messages.get(position)).getUsedtypeintI();
                            String usedtypeintO = ((MessageLibrary_m) ((MessageLibraryAdapter) owner).messages.get(position)).getUsedtypeintO();

                            String str3 = ((MessageLibraryAdapter) owner).direction;

                            Log.e("Edit!!!", " -isused- " + isused + " -usedtypeintM- " + usedtypeintM + " -usedtypeintI- " + usedtypeintI + " -usedtypeintO- " + usedtypeintO);

                            // These are default texts indexed by position2: 0 for incoming, 1 for
                            // outgoing, 2 for missed.
                            String[] objParams1 = new String[]{" It's Nice to Talk To You Sir/ Ma'am. For Promotes your Business contact us",
                                    "Thank You for Calling Us. We are here to provide you the best Business promotion services. For more details kindly contact us",
                                    "Sorry I Missed Your Call because i'm busy in another work. If any urgency message us."};

                            // usedmsg becomes true only when isused is "1" and the direction's
                            // flag is "1": usedtypeintM for outgoing, usedtypeintI for incoming,
                            // usedtypeintO for missed.
                            boolean usedmsg = false;
                            int position2 = 0;
                            String dailogmsg;

                            if (isused.equals("1")) //yes
                            {
                                if (((MessageLibraryAdapter) owner).direction.equals("outgoing")) {
                                    // For outgoing, the label passed to markUsage becomes
                                    // "received"; other directions pass direction unchanged.
                                    str3 = "received";
                                    if (usedtypeintM.equals("1"))
                                        usedmsg = true;
                                    position2 = 1;
                                }

                                if (((MessageLibraryAdapter) owner).direction.equals("incoming")) {
                                    if (usedtypeintI.equals("1"))
                                        usedmsg = true;
                                    position2 = 0;
                                }

                                if (((MessageLibraryAdapter) owner).direction.equals("missed")) {
                                    if (usedtypeintO.equals("1"))
                                        usedmsg = true;
                                    position2 = 2;

                                }
                            }
                            // Example: with direction missed, isused "1" and usedtypeintO "0",
                            // usedmsg is false and position2 is 2, so markUsage gets the third
                            // default text. When isused isn't "1", position2 stays 0 and the first
                            // text is used.
                            if (usedmsg == true)
                                dailogmsg = "" + ((EditText) extra).getText().toString();
                            else
                                dailogmsg = objParams1[position2];

                            ((MessageLibraryAdapter) owner).markUsage(dailogmsg, str3);

                            // Only after a successful update does the dialog close and the hosting
                            // activity finish.
                            Toast.makeText(((MessageLibraryAdapter) owner).context, "Message Updated Successfully", Toast.LENGTH_SHORT).show();
                            ((Dialog) extraData).dismiss();
                            ((MessageLibraryAdapter) owner).activity.finish();
                        }

                    }
                } catch (Exception e) {
                    ((Dialog) extraData).dismiss();
                    // On failure the dialog is still dismissed and the exception goes to
                    // ErrorLogger with the adapter's context.
                    ErrorLogger.report(e, new StringBuilder(""), ((MessageLibraryAdapter) owner).context, 0);
                }
                break;
        }
    }
}
