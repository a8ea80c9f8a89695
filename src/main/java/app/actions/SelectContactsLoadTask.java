/*
 * Loads group and contact data for SelectContactsActivity from its SQLite database off the main
 * thread, then binds the results to the screen. doInBackground fills lists owned by the activity
 * (groupIds, groupNames, groupLabels, rangeLabels, rangeValues, contactItems). onPostExecute then
 * runs on the main thread to attach adapters, spinners and counts, so the task and the activity
 * share those lists instead of passing results. The one-argument constructor gives mode 2; modes 0
 * and 1 show the activity's progressDialog when constructed and dismiss it from updateUi.
 */
package app.actions;

import androidx.appcompat.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.compat.DispatchingItemSelectedListener;
import app.model.CheckableContact;
import articulate.mitra.message.R;
import articulate.mitra.message.activity.DialogClickListener2;
import articulate.mitra.message.whatsappro.SelectContactsActivity;

import java.util.ArrayList;

// mode 0 builds the contact ranges, mode 1 loads the group's contacts, mode 2 loads the groups
public final class SelectContactsLoadTask extends AsyncTask<Object, Object, Object> {
    public final SelectContactsActivity activity;
    /**
     * Read by every callback; any value other than 0 or 1 takes the group-loading path.
     */
    public int mode;

    public SelectContactsLoadTask(SelectContactsActivity activity) {
        this(activity, 2);
    }

    /**
     * Runs on the caller's thread, so for modes 0 and 1 the progress dialog is shown as soon as
     * the task is built, before execute.
     */
    public SelectContactsLoadTask(SelectContactsActivity activity, int mode) {
        this.mode = mode;
        switch (this.mode) {
            case 1:
                this.activity = activity;
                this.activity.progressDialog.show();
                break;
            case 2:
                this.activity = activity;
                break;
            default:
                this.activity = activity;
                this.activity.progressDialog.show();
                break;
        }
    }

    @Override
    public final void onPreExecute() {
        switch (this.mode) {
            case 2:
                super.onPreExecute();
                break;
            default:
                super.onPreExecute();
                break;
        }
    }

    @Override
    public final Object doInBackground(Object[] voids) {
        switch (this.mode) {
            case 0:
                return this.loadContacts();
            case 1:
                return this.loadContacts();
            default: {

                try {
                    SQLiteDatabase db = this.activity.database;
                    ArrayList<String> groupLabels = this.activity.groupLabels;
                    ArrayList<String> groupNames = this.activity.groupNames;
                    ArrayList<String> groupIds = this.activity.groupIds;

                    // Reads every row of Wgroup_details, unfiltered and in the order SQLite
                    // returns them.
                    Cursor cursor = db.query("Wgroup_details", new String[]{"group_id", "group_name", "group_add_datetime"}, null, null, null, null, null);

                    // moveToNext from the start position lands on the first row, and the loop
                    // below stops once the cursor moves past the last row.
                    cursor.moveToNext();

                    try {
                        // The lists are cleared before refilling, so a repeated load does not
                        // append duplicates.
                        groupIds.clear();
                        groupNames.clear();
                        groupLabels.clear();
                    } catch (Exception ignored) {
                    }

                    if (cursor.getCount() > 0) {
                        while (!cursor.isAfterLast()) {
                            try {
                                // Joining with "" turns a null column into the text "null" rather
                                // than a null entry. groupNames and groupLabels receive the same
                                // name, so the three lists stay index-aligned.
                                groupIds.add("" + cursor.getString(cursor.getColumnIndex("group_id")));
                                groupNames.add("" + cursor.getString(cursor.getColumnIndex("group_name")));
                                groupLabels.add("" + cursor.getString(cursor.getColumnIndex("group_name")));
                            } catch (Exception ignored) {
                            }

                            cursor.moveToNext();
                        }
                    }
                } catch (Exception ignored) {
                }

                return null;
            }
        }
    }

    @Override
    public final void onProgressUpdate(Object[] voids) {
        switch (this.mode) {
            case 2:
                Integer[] values = (Integer[]) voids;
                break;
            default:
                super.onProgressUpdate(voids);
                break;
        }
    }

    @Override
    public final void onPostExecute(Object value) {
        switch (this.mode) {
            case 0: {
                // Modes 0 and 1 ignore the Boolean result and only refresh the screen.
                Boolean result = (Boolean) value;
                this.updateUi();
                break;
            }
            case 1: {
                Boolean result = (Boolean) value;
                this.updateUi();
                break;
            }
            default: {
                // doInBackground returns null in this mode, so the cast and the super call carry
                // no data.
                String result = (String) value;

                super.onPostExecute(result);

                try {
                    // With no groups, the user gets a dialog that can only be left by pressing OK,
                    // and the spinner is not set up.
                    if (this.activity.groupIds.isEmpty()) {
                        this.showNoGroupDialog();
                    } else {
                        // A "Select Group" entry and the id "0" go at index 0 of all three lists,
                        // so spinner position p maps to groupIds.get(p) and position 0 is the
                        // placeholder.
                        this.activity.groupNames.add(0, "Select Group");

                        ArrayList<String> groupLabels = this.activity.groupLabels;
                        try {
                            groupLabels.add(0, "Select Group");
                            this.activity.groupIds.add(0, "0");

                            ArrayAdapter<String> adapter = new ArrayAdapter(this.activity.context, android.R.layout.simple_spinner_item, groupLabels);

                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            this.activity.groupSpinner.setAdapter(adapter);

                            this.activity.groupSpinner.setOnItemSelectedListener(new DispatchingItemSelectedListener(this, 10));
                        } catch (Exception ignored) {
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Runs on the background thread from doInBackground. Mode 0 splits the group into ranges; any
     * other mode loads the group's contacts into contactItems for updateUi to publish.
     */
    public final Boolean loadContacts() {
        switch (this.mode) {
            case 0:
                try {
                    SQLiteDatabase db = this.activity.database;
                    int id = 0;
                    ArrayList<String> rangeLabels = this.activity.rangeLabels;
                    // Grouping by contact_number yields one row per distinct number in the group,
                    // so repeated numbers do not count toward the ranges; only the row count is
                    // used here.
                    Cursor cursor = db.query("Wcontacts_details", new String[]{"contact_id", "contact_name", "contact_number", "contact_group_id", "contact_group_name", "contact_status", "contact_add_datetime"}, "contact_group_id=?", new String[]{this.activity.groupId}, "contact_number", (String) null, "contact_id ASC");

                    cursor.moveToNext();

                    try {
                        this.activity.contactItems.clear();
                        this.activity.contacts.clear();
                        rangeLabels.clear();
                        this.activity.rangeValues.clear();
                    } catch (Exception e) {
                    }

                    if (cursor.getCount() > 0) {

                        int i = id;

                        int count = cursor.getCount();

                        // Split the group into ranges of oneShotLimit contacts
                        while (i < count) {
                            try {
                                ArrayList<String> range = this.activity.rangeValues;

                                // For example, 120 contacts with oneShotLimit 50 give labels "1 -
                                // 50", "51 - 100" and "101 - 120", with values "0,50", "50,50" and
                                // "100,50". The last label is clipped to the count, but each value
                                // keeps the full limit as its second number.
                                int limit = i + this.activity.oneShotLimit;
                                try {
                                    if (limit > count) {
                                        rangeLabels.add((i + 1) + " - " + count);
                                    } else {
                                        rangeLabels.add((i + 1) + " - " + (i + this.activity.oneShotLimit));
                                    }

                                    range.add(i + "," + this.activity.oneShotLimit);

                                    i += this.activity.oneShotLimit;
                                } catch (Exception ignored) {
                                }

                            } catch (Exception ignored) {
                            }

                            // The cursor moves once per range, not once per row; its rows are
                            // never read in this mode.
                            cursor.moveToNext();
                        }
                    }
                } catch (Exception ignored) {
                }

                // Returns true even when the query or the split failed, since every error here is
                // swallowed.
                return true;
            default: {
                SQLiteDatabase db = this.activity.database;
                ArrayList<CheckableContact> allContacts = this.activity.contactItems;
                // Same query as mode 0 with queryLimit passed as the LIMIT clause, so at most that
                // many distinct numbers are loaded.
                Cursor cursor = db.query("Wcontacts_details", new String[]{"contact_id", "contact_name", "contact_number", "contact_group_id", "contact_group_name", "contact_status", "contact_add_datetime"}, "contact_group_id=?", new String[]{this.activity.groupId}, "contact_number", (String) null, "contact_id ASC", this.activity.queryLimit);

                cursor.moveToNext();

                // Only the working list is cleared here; contacts, which the shown list reads, is
                // refilled from it on the main thread in updateUi.
                try {
                    allContacts.clear();
                } catch (Exception e) {
                }

                int i = 0;

                if (cursor.getCount() > 0) {
                    while (!cursor.isAfterLast()) {
                        try {
                            // The id is the running row index as text; the index still advances
                            // when building a row fails, so ids can skip numbers. Null columns
                            // become the text "null".
                            allContacts.add(new CheckableContact(true, i + "", cursor.getString(cursor.getColumnIndex("contact_name")) + "", cursor.getString(cursor.getColumnIndex("contact_number")) + ""));

                        } catch (Exception ee) {
                        }

                        ++i;

                        cursor.moveToNext();
                    }
                }

                return true;
            }
        }
    }

    public final void showNoGroupDialog() {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity.context);
            dialog.setCancelable(false);
            dialog.setTitle("No Group Found!!!");
            dialog.setMessage("Please create a group first");
            // Because setCancelable(false) is set above, the OK button, handled by
            // DialogClickListener2 with code 24, is the only way out.
            dialog.setPositiveButton("OK", new DialogClickListener2(this, 24));
            dialog.create().show();
        } catch (Exception e) {
            Toast.makeText(this.activity.context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Main-thread half of modes 0 and 1, called from onPostExecute.
     */
    public final void updateUi() {
        switch (this.mode) {
            case 0:
                try {
                    // With no ranges, a "0 - 0" label and a "0,0" value are added, so the spinner
                    // has an entry and both lists stay aligned.
                    boolean isEmpty = this.activity.rangeLabels.isEmpty();
                    ArrayList<String> rangeLabels = this.activity.rangeLabels;
                    try {
                        if (isEmpty) {
                            rangeLabels.add("0 - 0");
                            this.activity.rangeValues.add("0,0");
                        }
                        this.activity.progressDialog.dismiss();

                        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.activity.context, android.R.layout.simple_spinner_item, rangeLabels);

                        adapter.setDropDownViewResource(R.layout.w_drpdown_item);

                        this.activity.oneShotSpinner.setAdapter(adapter);

                        this.activity.oneShotSpinner.setOnItemSelectedListener(new DispatchingItemSelectedListener(this, 9));

                        // Restore the range last chosen for this group
                        if (!rangeLabels.isEmpty() && rangeLabels.size() > this.activity.preferences.getInt("GROUP_RANGE_" + this.activity.groupId, 0)) {
                            this.activity.oneShotSpinner.setSelection(this.activity.preferences.getInt("GROUP_RANGE_" + this.activity.groupId, 0));
                        }
                    } catch (Exception ignored) {
                    }
                } catch (Exception ignored) {
                }
                break;
            default:
                try {
                    // If clearing throws, the method returns without copying and the progress
                    // dialog stays open.
                    this.activity.contacts.clear();
                } catch (Exception e) {
                    return;
                }

                ArrayList<CheckableContact> contacts = this.activity.contacts;

                try {
                    ArrayList<CheckableContact> allContacts = this.activity.contactItems;

                    contacts.addAll(allContacts);
                    this.activity.contactsAdapter.notifyDataSetChanged();

                    this.activity.progressDialog.dismiss();

                    // Every loaded contact counts as selected: selectedCount and contactCount both
                    // become the list size, and the select-all box is checked unless the list is
                    // empty.
                    this.activity.selectedCount = this.activity.contacts.size();

                    this.activity.contactCount = this.activity.contacts.size();

                    this.activity.contactsSelectedTextView.setText(this.activity.selectedCount + " Contacts Selected");
                    this.activity.selectionCheckBox.setChecked(this.activity.contactCount != 0);

                    this.activity.groupListView.notify();
                } catch (Exception ignored) {
                }
        }
    }
}
