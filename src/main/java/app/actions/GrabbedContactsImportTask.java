/*
 * Turns raw grabbed entries into checkable contacts (mode 0), or writes the checked contacts into
 * the contacts table under the activity's group (mode 1). The constructor shows the activity's
 * progress dialog, doInBackground runs importContacts, and onPostExecute runs applyResult, which
 * dismisses the dialog. In mode 0, importContacts fills activity.selectedContacts and applyResult
 * copies them into activity.contacts. That is the list the adapter shows and the one mode 1 later
 * saves.
 */
package app.actions;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.widget.Toast;

import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.whatsappro.GrabChatContactsActivity;
import articulate.mitra.message.whatsappro.GrabbedChatContactsListActivity;
import articulate.mitra.message.whatsappro.GroupGrabberActivity;

import app.model.CheckableContact;
import app.reply.NotificationReplyUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds the list of grabbed contacts (mode 0) or saves the selected
 * contacts into the chosen group (mode 1).
 */
public final class GrabbedContactsImportTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * 0 builds the list; any other value saves to the database.
     */
    public final int mode;
    public final GrabbedChatContactsListActivity activity;

    /**
     * Shows the progress dialog at construction, so the task has to be created on the UI thread;
     * applyResult dismisses it.
     */
    public GrabbedContactsImportTask(GrabbedChatContactsListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
        { activity.progressDialog.show(); }
    }

    @Override
    public final Boolean doInBackground(Void... voids) {
        // Both modes go through importContacts, which returns true on every path, so the result
        // carries no status.
        switch (mode) {
            case 0: {
                return importContacts();
            }
            default: {
                return importContacts();
            }
        }
    }

    @Override
    public final void onPostExecute(Boolean result) {
        switch (mode) {
            case 0: {
                applyResult();
                break;
            }
            default: {
                applyResult();
                break;
            }
        }
    }

    public final Boolean importContacts() {
        switch (mode) {
            case 0: {
                HashMap<String, String> map = null;
                try {
                    // Chat mode reads GrabChatContactsActivity.grabbedContacts. Otherwise the
                    // entries come from GroupGrabberActivity.contacts, and a name-to-number map is
                    // loaded for lookups.
                    if (activity.ischat) {
                        activity.groupList = GrabChatContactsActivity.grabbedContacts;
                    } else {
                        activity.groupList = GroupGrabberActivity.contacts;
                        map = NotificationReplyUtils.loadContacts(activity.activity);
                    }
                } catch (Exception e) { return true; }
                // An error while choosing the source or clearing this list ends the step early
                // with true, leaving selectedContacts as it was.
                ArrayList<CheckableContact> list = activity.selectedContacts;
                try {
                    list.clear();
                } catch (Exception e) { return true; }
                int i = 0;
                while (true) {
                    try {
                        // Reading the size sits in its own try, so a failure ends the loop rather
                        // than the whole step.
                        if (i >= activity.groupList.size()) {
                            break;
                        }
                    } catch (Exception e) {
                        break;
                    }
                    try {
                        if (activity.ischat) {
                            // Chat entries are kept only when they already are phone numbers
                            if (activity.groupList.get(i).contains("+")) {
                                // An entry containing + is treated as a number and stripped of
                                // spaces, hyphens and underscores, so "+1 555-0100" becomes
                                // "+15550100". The cleaned number fills both text fields of the
                                // contact.
                                String number = activity.groupList.get(i).replace(" ", "").replace("-", "").replace("_", "");
                                // Every contact is created checked, and its id is the entry's
                                // position in groupList, so the ids skip the positions of dropped
                                // entries.
                                list.add(new CheckableContact(Boolean.TRUE, i + "", number, number));
                            }
                        } else if (activity.groupList.get(i).contains("+")) {
                            String number = activity.groupList.get(i).replace(" ", "").replace("-", "").replace("_", "");
                            list.add(new CheckableContact(Boolean.TRUE, i + "", number, number));
                        } else if (map != null && !map.isEmpty()) {
                            // Names are looked up in the loaded map. When the map is missing or
                            // empty, each name is looked up one by one with lookupPhone instead.
                            // Names with no number are dropped.
                            String lastNumber = map.get(activity.groupList.get(i));
                            if (lastNumber != null) {
                                String number = lastNumber.replace(" ", "").replace("-", "").replace("_", "");
                                list.add(new CheckableContact(Boolean.TRUE, i + "", (String) activity.groupList.get(i), number));
                            }
                        } else {
                            String lastNumber = NotificationReplyUtils.lookupPhone(activity.activity, activity.groupList.get(i));
                            if (lastNumber != null) {
                                String number = lastNumber.replace(" ", "").replace("-", "").replace("_", "");
                                list.add(new CheckableContact(Boolean.TRUE, i + "", (String) activity.groupList.get(i), number));
                            }
                        }
                    } catch (Exception ignored) { }
                    i++;
                }
                { return true; }
            }
            default: {
                { activity.database.beginTransaction(); }
                // All inserts share one transaction. Any exception skips setTransactionSuccessful,
                // so endTransaction in finally rolls back every insert of this run, while true is
                // still returned.
                try {
                    ArrayList<CheckableContact> list = activity.contacts;
                    int i = 0;
                    while (i < list.size()) {
                        CheckableContact contact = list.get(i);
                        if (contact.selected) {
                            // Ten-digit numbers get the +91 country code
                            if (contact.number.length() == 10) {
                                // The change is written back to the contact object, so the
                                // on-screen list also holds the prefixed number afterwards;
                                // "5550100123" becomes "+915550100123".
                                contact.number = "+91" + contact.number;
                            }
                            // Only name, number, group id, group name and the current time are
                            // written; contact_id and contact_status are not set here.
                            ContentValues contentValues;
                            { contentValues = new ContentValues(); }
                            { contentValues.put("contact_name", contact.name); }
                            { contentValues.put("contact_number", contact.number); }
                            { contentValues.put("contact_group_id", activity.groupId); }
                            { contentValues.put("contact_group_name", activity.groupName); }
                            { contentValues.put("contact_add_datetime", CommonHelper.getCurrentDateTime()); }
                            { activity.database.insert("Wcontacts_details", null, contentValues); }
                        }
                        i++;
                    }
                    { activity.database.setTransactionSuccessful(); }
                } catch (Exception ignored) {
                } finally {
                    activity.database.endTransaction();
                }
                return true;
            }
        }
    }

    /**
     * Runs on the UI thread after the background step, and does not read the Boolean result.
     */
    public final void applyResult() {
        switch (mode) {
            case 0: {
                try {
                    activity.progressDialog.dismiss();
                    ArrayList<CheckableContact> arrayList = activity.contacts;
                    try {
                        // The screen list is replaced with the freshly built contacts. Since each
                        // was created checked, the count equals the list size, and the select-all
                        // box is checked unless the list is empty.
                        arrayList.clear();
                        { arrayList.addAll(activity.selectedContacts); }
                        { activity.adapter.notifyDataSetChanged(); }
                        { activity.selectedCount = arrayList.size(); }
                        { activity.selectedCountText.setText(activity.selectedCount + " Contacts Selected"); }
                        { activity.selectionCheckBox.setChecked(!arrayList.isEmpty()); }
                    } catch (Exception ignored) { }
                } catch (Exception ignored) { }
                break;
            }
            default: {
                activity.progressDialog.dismiss();
                { Toast.makeText(activity.getApplicationContext(), "Contacts imported successfully", Toast.LENGTH_LONG).show(); }
                { activity.finish(); }
                break;
            }
        }
    }
}
