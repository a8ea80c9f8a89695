/*
 * Reads either the group table or the contact table of the local database into lists held by
 * ContactsList, then binds those lists to the screen's spinner or list. The mode set at
 * construction picks the branch in every callback. onPreExecute shows a non-cancelable horizontal
 * progress dialog. doInBackground calls loadFromDatabase, which clears and refills the shared
 * lists and publishes one progress step per row. onPostExecute hands over to showResult, which
 * dismisses the dialog and binds the lists. The task writes straight into the ContactsList fields,
 * so those lists hold partial data until the background step finishes.
 */
package app.actions;

import androidx.appcompat.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import articulate.mitra.message.activity.DialogClickListener2;
import articulate.mitra.message.whatsappro.ContactsList;

import app.adapter.MultiTypeListAdapter;
import app.compat.DispatchingItemSelectedListener;
import app.model.ContactRecord;
import app.util.ErrorLogger;
import java.util.ArrayList;

/**
 * Loads the group list (mode 0) or the contact list (mode 1) of ContactsList
 * from the local database while a progress dialog is shown.
 */
public final class ContactsLoadTask extends AsyncTask<String, Integer, String> {
    /**
     * Selects the branch in every callback: 0 loads groups and any other value loads contacts.
     */
    public int mode;
    public final ContactsList contactsList;
    /**
     * Created in onPreExecute and then used by loadFromDatabase, onProgressUpdate and showResult,
     * so it is null until the task is executed.
     */
    public ProgressDialog progressDialog;

    public ContactsLoadTask(ContactsList contactsList) {
        this.mode = 0;
        this.contactsList = contactsList;
    }

    /**
     * Any mode other than 0 takes the contact branch.
     */
    public ContactsLoadTask(ContactsList contactsList, int mode) {
        this.mode = mode;
        this.contactsList = contactsList;
    }

    /**
     * The second argument is ignored; this form always builds a contact-loading task (mode 1).
     */
    public ContactsLoadTask(ContactsList contactsList, Object unused) {
        this.mode = 1;
        this.contactsList = contactsList;
    }

    @Override
    public final void onPreExecute() {
        // The two branches differ only in the dialog message.
        switch (mode) {
            case 0: {
                super.onPreExecute();
                ProgressDialog progressDialog;
                { progressDialog = new ProgressDialog(contactsList.context); }
                // Stored in the field before it is configured, so onProgressUpdate,
                // loadFromDatabase and showResult all reach this same dialog.
                this.progressDialog = progressDialog;
                { progressDialog.setMessage("Group List Preparing .."); }
                { this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); }
                { this.progressDialog.setProgress(0); }
                { this.progressDialog.setCancelable(false); }
                { this.progressDialog.show(); }
                break;
            }
            default: {
                super.onPreExecute();
                ProgressDialog progressDialog;
                { progressDialog = new ProgressDialog(contactsList.context); }
                this.progressDialog = progressDialog;
                { progressDialog.setMessage("Contact List Preparing .."); }
                { this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); }
                { this.progressDialog.setProgress(0); }
                { this.progressDialog.setCancelable(false); }
                { this.progressDialog.show(); }
                break;
            }
        }
    }

    @Override
    public final String doInBackground(String... params) {
        // Both modes run the same loader and return null, so showResult always receives a null
        // result.
        switch (mode) {
            case 0: {
                loadFromDatabase();
                return null;
            }
            default: {
                loadFromDatabase();
                return null;
            }
        }
    }

    @Override
    public final void onProgressUpdate(Integer[] values) {
        switch (mode) {
            case 0: {
                // values[0] is the zero-based row index published by loadFromDatabase.
                progressDialog.setProgress(values[0]);
                break;
            }
            default: {
                progressDialog.setProgress(values[0]);
                break;
            }
        }
    }

    @Override
    public final void onPostExecute(String result) {
        switch (mode) {
            case 0: {
                showResult(result);
                break;
            }
            default: {
                showResult(result);
                break;
            }
        }
    }

    /**
     * Fills the ContactsList lists from the database on the background thread. Failures are caught
     * and dropped, so an error leaves in place whatever rows were added before it.
     */
    public final void loadFromDatabase() {
        switch (mode) {
            case 0: {
                try {
                    SQLiteDatabase db = contactsList.database;
                    // The three lists are filled in parallel, one entry per group row, so position
                    // n in each refers to the same group. groupMembers gets the id, and
                    // importedContacts and exportedContacts both get the name.
                    ArrayList<String> groupMembers = contactsList.groupMembers;
                    ArrayList<String> importedContacts = contactsList.importedContacts;
                    ArrayList<String> exportedContacts = contactsList.exportedContacts;
                    Cursor cursor;
                    { cursor = db.query("Wgroup_details", new String[] {
                        "group_id", "group_name", "group_add_datetime"
                    }, null, null, null, null, null); }
                    // Moves to the first row; on an empty result the getCount check below skips
                    // the loop.
                    cursor.moveToNext();
                    // The lists are emptied before reading, so a table with no groups leaves all
                    // three empty, and showResult then shows the no-group dialog.
                    try { groupMembers.clear(); importedContacts.clear(); exportedContacts.clear(); } catch (Exception e) { }
                    if (cursor.getCount() > 0) {
                        progressDialog.setProgress(0);
                        // Max is the row count, while the published values run from 0 to count
                        // minus 1; for three rows the bar gets 0, 1 and 2 of 3.
                        progressDialog.setMax(cursor.getCount());
                        int i = 0;
                        while (!cursor.isAfterLast()) {
                            try {
                                // Appending "" turns a NULL column into the text "null" rather
                                // than a null entry.
                                groupMembers.add(cursor.getString(cursor.getColumnIndex("group_id")) + "");
                                importedContacts.add(cursor.getString(cursor.getColumnIndex("group_name")) + "");
                                exportedContacts.add(cursor.getString(cursor.getColumnIndex("group_name")) + "");
                            } catch (Exception e) { }
                            // Progress is published for every row, including rows whose read
                            // failed.
                            publishProgress(new Integer[] { i });
                            i++;
                            cursor.moveToNext();
                        }
                    }
                } catch (Exception ignored) { }
                break;
            }
            default: {
                try {
                    SQLiteDatabase db = contactsList.database;
                    // Refilled in place; showResult passes this same list to the adapter.
                    ArrayList<ContactRecord> contactList = contactsList.contactList;
                    Cursor cursor;
                    { cursor = db.query("Wcontacts_details", new String[] {
                        "contact_id", "contact_name", "contact_number",
                        "contact_group_id", "contact_group_name",
                        "contact_status", "contact_add_datetime"
                    }, null, null, null, null, null, null); }
                    // Restrict to the selected group when one is set
                    if (!contactsList.groupId.isEmpty()) {
                        // Replaces the unfiltered cursor. With a group id set, only that group's
                        // contacts are read, ordered by contact_id ascending. With an empty id,
                        // every contact is read with no ordering clause.
                        cursor = contactsList.database.query("Wcontacts_details",
                                new String[] { "contact_id", "contact_name", "contact_number",
                                        "contact_group_id", "contact_group_name",
                                        "contact_status", "contact_add_datetime" },
                                "contact_group_id=?", new String[] { contactsList.groupId }, null, null, "contact_id ASC", null);
                    }
                    cursor.moveToNext();
                    // The list is cleared before the rows are read, so zero rows leave it empty.
                    try { contactList.clear(); } catch (Exception e) { }
                    if (cursor.getCount() > 0) {
                        progressDialog.setProgress(0);
                        progressDialog.setMax(cursor.getCount());
                        int i = 0;
                        while (!cursor.isAfterLast()) {
                            try {
                                String contactId = cursor.getString(cursor.getColumnIndex("contact_id")) + "";
                                String contactName = cursor.getString(cursor.getColumnIndex("contact_name")) + "";
                                String contactNumber = cursor.getString(cursor.getColumnIndex("contact_number")) + "";
                                String contactGroupId = cursor.getString(cursor.getColumnIndex("contact_group_id")) + "";
                                String contactGroupName = cursor.getString(cursor.getColumnIndex("contact_group_name")) + "";
                                String contactStatus = cursor.getString(cursor.getColumnIndex("contact_status")) + "";
                                ContactRecord contact = new ContactRecord(contactId, contactName, contactNumber, contactGroupId, contactGroupName, contactStatus);
                                try {
                                    contactList.add(contact);
                                } catch (Exception e) {
                                    // A failed row is logged and skipped; the loop still publishes
                                    // progress and moves on.
                                    Log.e("whileErr!!!", e.getMessage() + "");
                                }
                            } catch (Exception e) {
                                Log.e("whileErr!!!", e.getMessage() + "");
                            }
                            publishProgress(new Integer[] { i });
                            i++;
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                } catch (Exception ignored) { }
                break;
            }
        }
    }

    /**
     * The dialog is non-cancelable, so the user has to press OK; the OK handler is a
     * DialogClickListener2 built with this task and 20. If building or showing the dialog fails,
     * the exception message is shown as a toast instead.
     */
    public final void showNoGroupDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(contactsList.context);
            builder.setCancelable(false);
            builder.setTitle("No Group Found!!!");
            builder.setMessage("Please create a group first");
            builder.setPositiveButton("OK", new DialogClickListener2(this, 20));
            builder.create().show();
        } catch (Exception exception) {
            String message = exception.getMessage();
            Toast.makeText(contactsList.context, "" + message, Toast.LENGTH_SHORT).show();
        }
    }

    public final void showResult(String result) {
        switch (mode) {
            case 0: {
                super.onPostExecute(result);
                try {
                    progressDialog.dismiss();
                    // An empty groupMembers means no groups were read, which leads to the no-group
                    // dialog. Otherwise the spinner shows the names from exportedContacts.
                    if (!contactsList.groupMembers.isEmpty()) {
                        ArrayAdapter<String> arrayAdapter;
                        { arrayAdapter = new ArrayAdapter<String>(contactsList.context, android.R.layout.simple_spinner_item, contactsList.exportedContacts); }
                        { arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); }
                        { contactsList.groupSpinner.setAdapter(arrayAdapter); }
                        { contactsList.groupSpinner.setOnItemSelectedListener(new DispatchingItemSelectedListener(ContactsLoadTask.this, 4)); }
                        // A preset group is selected and locked
                        if (contactsList.hasGroupId) {
                            // Because the id and name lists are parallel, the position of groupId
                            // in groupMembers is also the position of its name in the spinner. For
                            // ids ["4","7"] and groupId "7", the spinner selects position 1.
                            // indexOf returns -1 when the id is absent.
                            contactsList.groupSpinner.setSelection(contactsList.groupMembers.indexOf(contactsList.groupId));
                            // Disabling the spinner keeps the preset group from being changed.
                            contactsList.groupSpinner.setEnabled(false);
                        }
                    } else {
                        { showNoGroupDialog(); }
                    }
                } catch (Exception e) {
                    // Failures are logged through ErrorLogger with the tag onPostExecute!!! rather
                    // than shown to the user.
                    ErrorLogger.log(e, new StringBuilder(""), "onPostExecute!!!");
                }
                break;
            }
            default: {
                super.onPostExecute(result);
                try {
                    progressDialog.dismiss();
                    MultiTypeListAdapter contactsAdapter = contactsList.contactsAdapter;
                    ArrayList<ContactRecord> list = contactsList.contactList;
                    // The first load creates and attaches the adapter and writes the total count.
                    // Later loads reuse the adapter, and the total text is written only in this
                    // branch.
                    if (contactsAdapter == null) {
                        MultiTypeListAdapter adapter = new MultiTypeListAdapter(contactsList.context, list);
                        contactsList.contactsAdapter = adapter;
                        contactsList.recyclerView.setAdapter(adapter);
                        StringBuilder sb = new StringBuilder("Total Contacts: ");
                        sb.append(list.size());
                        ContactsList.totalContactsText.setText(sb.toString());
                        if (list.isEmpty()) { Toast.makeText(contactsList.context, "NO Contacts Found!!!", Toast.LENGTH_SHORT).show(); }
                    } else {
                        // On reloads, an empty list gets a hint toast instead of the not-found
                        // toast.
                        if (list.isEmpty()) { Toast.makeText(contactsList.context, "Click on Add Contact to add new contacts!!!", Toast.LENGTH_SHORT).show(); }
                        MultiTypeListAdapter adapter = contactsList.contactsAdapter;
                        // Both items and displayedItems are replaced with the loaded rows, so the
                        // adapter's two lists match before the refresh.
                        adapter.items.clear();
                        adapter.displayedItems.clear();
                        adapter.items.addAll(list);
                        adapter.displayedItems.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception ignored) { }
                break;
            }
        }
    }
}
