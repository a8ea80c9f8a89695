/*
 * Runs one of four contact jobs off the UI thread, chosen by mode from the screen that built it:
 * deleting selected contacts, importing selected contacts into a group, or loading the group list
 * for one of two import screens. The framework callbacks only switch on mode and forward.
 * onPreExecute stores a ProgressDialog in state, doInBackground calls runTask, published progress
 * reaches updateProgress, and onPostExecute passes the null result to handleResult. Selected
 * contacts come from the shared BulkSmsAdapter.contactItems list. Later steps use the dialog in
 * state, so onPreExecute must have set it before they run.
 */
package app.contacts.task;

import androidx.appcompat.app.AppCompatActivity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.adapter.BulkSmsAdapter;
import app.compat.DispatchingItemSelectedListener;
import android.app.AlertDialog;

import articulate.mitra.message.activity.DialogClickListener2;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.whatsappro.DeleteContactsActivity;
import articulate.mitra.message.whatsappro.ImportContactsActivity;
import articulate.mitra.message.whatsappro.ImportManuallyActivity;
import articulate.mitra.message.whatsappro.ImportTextFileActivity;

import app.util.ErrorLogger;


import app.model.CheckableContact;


public final class ContactTask extends AsyncTask {

    /**
     * Selects the job in every switch: 1 deletes, 2 imports contacts, and 3 and 4 load group lists
     * for the manual and text-file screens. onPreExecute also accepts 0, which only calls the
     * superclass.
     */
    public int mode;
    /**
     * The screen that started the task; each branch casts it back to the activity type that
     * matches mode, so mode and host must agree.
     */
    public final Object host;
    /**
     * Holds the ProgressDialog built in onPreExecute and is null until then; every other mode
     * branch casts it back to ProgressDialog.
     */
    public Object state;

    public ContactTask(DeleteContactsActivity activity) {
        // The AppCompatActivity cast picks the (AppCompatActivity, int) overload instead of recursing into
        // this constructor.
        this((AppCompatActivity) activity, 1);
        mode = 1;
    }

    public ContactTask(ImportContactsActivity activity) {
        this((AppCompatActivity) activity, 2);
        mode = 2;
    }

    public ContactTask(ImportManuallyActivity activity) {
        this((AppCompatActivity) activity, 3);
        mode = 3;
    }

    public ContactTask(ImportTextFileActivity activity) {
        this((AppCompatActivity) activity, 4);
        mode = 4;
    }

    /**
     * Takes mode from the caller; the typed constructors pass the code for their own activity and
     * then assign the same value again.
     */
    public ContactTask(AppCompatActivity activity, int i) {
        super();
        this.mode = i;
        this.host = activity;
    }

    // Background work: deletes or imports the selected contacts, or loads the group list
    public final void runTask() {
        switch (mode) {
            case 1:
                try {
                    // Ids are joined into one IN list and deleted a batch at a time, which keeps
                    // each statement bounded for large selections.
                    int batchSize = 1000;
                    int currentCount = 0;
                    int deletedCount = 0;
                    StringBuilder idsBuilder = new StringBuilder();
                    for (int i = 0; i < BulkSmsAdapter.contactItems.size(); i++) {
                        CheckableContact item = (CheckableContact) BulkSmsAdapter.contactItems.get(i);
                        if (item.selected) {
                            // A comma goes before every id except the first in a batch, and
                            // currentCount rises only there, so it counts separators: ids 5, 9 and
                            // 12 give "5,9,12" with currentCount 2.
                            if (idsBuilder.length() > 0) {
                                idsBuilder.append(",");
                                currentCount++;
                            }
                            idsBuilder.append(item.id);
                            // When currentCount reaches 1000 the batch is sent, the running tally
                            // is published and the builder is reset, so the next id starts a fresh
                            // list without a leading comma.
                            if (currentCount >= batchSize) {
                                if (idsBuilder.length() > 0) {
                                    String sql = "DELETE FROM Wcontacts_details WHERE contact_id IN (" + idsBuilder.toString() + ")";
                                    DeleteContactsActivity.executeDeleteQuery((DeleteContactsActivity) host, sql);
                                    deletedCount += currentCount;
                                    publishProgress(new Integer[]{deletedCount});
                                }
                                currentCount = 0;
                                idsBuilder = new StringBuilder();
                            }
                        }
                    }
                    // Sends the leftover ids that did not fill a batch; an empty selection leaves
                    // the builder empty, and then no statement runs.
                    if (idsBuilder.length() > 0) {
                        String sql = "DELETE FROM Wcontacts_details WHERE contact_id IN (" + idsBuilder.toString() + ")";
                        DeleteContactsActivity.executeDeleteQuery((DeleteContactsActivity) host, sql);
                        publishProgress(new Integer[]{deletedCount + currentCount});
                    }
                } catch (Exception e) {}
                break;

            // All inserts run in one transaction, which commits only if setTransactionSuccessful
            // is reached. An exception skips that call, so endTransaction in finally rolls every
            // insert back.
            case 2:
                ((ImportContactsActivity) host).database.beginTransaction();
                try {
                    for (int i = 0; i < BulkSmsAdapter.contactItems.size(); i++) {
                        CheckableContact item = (CheckableContact) BulkSmsAdapter.contactItems.get(i);
                        if (item.selected) {
                            ContentValues cv = new ContentValues();
                            cv.put("contact_name", item.name);
                            cv.put("contact_number", item.number);
                            cv.put("contact_group_id", ((ImportContactsActivity) host).groupIdText);
                            cv.put("contact_group_name", ((ImportContactsActivity) host).groupNameText);
                            // Every row gets the group id and group name held on the import
                            // screen, plus the current time from CommonHelper.
                            cv.put("contact_add_datetime", CommonHelper.getCurrentDateTime());
                            ((ImportContactsActivity) host).database.insert("Wcontacts_details", null, cv);
                            // Progress is the index i in the whole list, published only for
                            // selected items whose index is a multiple of 100. The dialog max is
                            // the full list size, so unselected items still move the position
                            // forward.
                            if (i % 100 == 0) {
                                publishProgress(new Integer[]{i});
                            }
                        }
                    }
                    ((ImportContactsActivity) host).database.setTransactionSuccessful();
                } catch (Exception e) {} finally {
                    ((ImportContactsActivity) host).database.endTransaction();
                }
                break;

            case 3:
                try {
                    // Reads every group row. moveToNext puts the cursor on the first row so the
                    // loop below can test isAfterLast; on an empty table it is already past the
                    // end.
                    Cursor cursor = ((ImportManuallyActivity) host).database.query("Wgroup_details",
                            new String[]{"group_id", "group_name", "group_add_datetime"}, null, null, null, null, null);
                    cursor.moveToNext();
                    // The three lists are rebuilt from scratch, each starting with one placeholder
                    // at index 0 so the spinner's first item is not a real group. names keeps
                    // group ids and the other two keep group names.
                    try {
                        ((ImportManuallyActivity) host).names.clear();
                        ((ImportManuallyActivity) host).numbers.clear();
                        ((ImportManuallyActivity) host).pending.clear();
                        ((ImportManuallyActivity) host).names.add("0");
                        ((ImportManuallyActivity) host).numbers.add("Select Group");
                        ((ImportManuallyActivity) host).pending.add("All Contacts");
                    } catch (Exception e) {}
                    // Only a non-empty result resets the dialog and sets its max to the row count.
                    // Each row appends to all three lists, so index k refers to the same group in
                    // each.
                    if (cursor.getCount() > 0) {
                        ((ProgressDialog) state).setProgress(0);
                        int max = cursor.getCount();
                        ((ProgressDialog) state).setMax(max);
                        int pos = 0;
                        while (!cursor.isAfterLast()) {
                            try {
                                ((ImportManuallyActivity) host).names.add("" + cursor.getString(cursor.getColumnIndex("group_id")));
                                ((ImportManuallyActivity) host).numbers.add("" + cursor.getString(cursor.getColumnIndex("group_name")));
                                ((ImportManuallyActivity) host).pending.add("" + cursor.getString(cursor.getColumnIndex("group_name")));
                            } catch (Exception e) {}
                            // The published position is the zero-based row index, so after the
                            // last of 3 rows the bar shows 2 of 3.
                            int next = pos + 1;
                            publishProgress(new Integer[]{pos});
                            cursor.moveToNext();
                            pos = next;
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e, new StringBuilder(""), "doInBackground!!!");
                }
                break;

            // Mode 4 and any unmatched value land here. It works as mode 3 does, but for the
            // text-file screen: pending gets group ids, while errors and skipped get group names.
            default:
                try {
                    Cursor cursor = ((ImportTextFileActivity) host).database.query("Wgroup_details",
                            new String[]{"group_id", "group_name", "group_add_datetime"}, null, null, null, null, null);
                    cursor.moveToNext();
                    try {
                        ((ImportTextFileActivity) host).pending.clear();
                        ((ImportTextFileActivity) host).errors.clear();
                        ((ImportTextFileActivity) host).skipped.clear();
                        ((ImportTextFileActivity) host).pending.add("0");
                        ((ImportTextFileActivity) host).errors.add("Select Group");
                        ((ImportTextFileActivity) host).skipped.add("All Contacts");
                    } catch (Exception e) {}
                    if (cursor.getCount() > 0) {
                        ((ProgressDialog) state).setProgress(0);
                        int max = cursor.getCount();
                        ((ProgressDialog) state).setMax(max);
                        int pos = 0;
                        while (!cursor.isAfterLast()) {
                            try {
                                ((ImportTextFileActivity) host).pending.add("" + cursor.getString(cursor.getColumnIndex("group_id")));
                                ((ImportTextFileActivity) host).errors.add("" + cursor.getString(cursor.getColumnIndex("group_name")));
                                ((ImportTextFileActivity) host).skipped.add("" + cursor.getString(cursor.getColumnIndex("group_name")));
                            } catch (Exception e) {}
                            int next = pos + 1;
                            publishProgress(new Integer[]{pos});
                            cursor.moveToNext();
                            pos = next;
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e, new StringBuilder(""), "doInBackground!!!");
                }
                break;
        }
    }

    // Mode-specific post-processing
    public final void handleResult(String result) {
        switch (mode) {
            case 1:
                super.onPostExecute(result);
                // Dismisses the dialog, shows a confirmation and finishes the delete screen; an
                // exception in any of these steps is caught and dropped.
                try {
                    ((ProgressDialog) state).dismiss();
                    Toast.makeText(((DeleteContactsActivity) host).context, "Contacts deleted successfully", Toast.LENGTH_SHORT).show();
                    ((DeleteContactsActivity) host).finish();
                } catch (Exception e) {}
                break;

            case 2:
                super.onPostExecute(result);
                try {
                    ((ProgressDialog) state).dismiss();
                    Toast.makeText(((ImportContactsActivity) host).activity, "Contacts imported successfully", Toast.LENGTH_SHORT).show();
                    ((ImportContactsActivity) host).finish();
                } catch (Exception e) {}
                break;

            case 3:
                super.onPostExecute(result);
                try {
                    ((ProgressDialog) state).dismiss();
                    // Fills the spinner from pending, the group names with the placeholder first.
                    // The check is on names, which runTask seeds with a placeholder, so the list
                    // is non-empty once that seeding has run.
                    if (!((ImportManuallyActivity) host).names.isEmpty()) {
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(((ImportManuallyActivity) host).activity,
                                                                                android.R.layout.simple_spinner_item, ((ImportManuallyActivity) host).pending);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        ((ImportManuallyActivity) host).groupSpinner.setAdapter(adapter);
                        ((ImportManuallyActivity) host).groupSpinner.setOnItemSelectedListener(new DispatchingItemSelectedListener(this, 7));
                    } else {
                        showNoGroupDialog();
                    }
                } catch (Exception e) {}
                break;

            default:
                super.onPostExecute(result);
                try {
                    ((ProgressDialog) state).dismiss();
                    // In the text-file variant the check uses pending (group ids), while the
                    // spinner shows skipped (group names).
                    if (!((ImportTextFileActivity) host).pending.isEmpty()) {
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(((ImportTextFileActivity) host).activity,
                                                                                android.R.layout.simple_spinner_item, ((ImportTextFileActivity) host).skipped);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        ((ImportTextFileActivity) host).groupSpinner.setAdapter(adapter);
                        ((ImportTextFileActivity) host).groupSpinner.setOnItemSelectedListener(new DispatchingItemSelectedListener(this, 8));
                    } else {
                        showNoGroupDialog();
                    }
                } catch (Exception e) {}
                break;
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, asking the user to create a group. OK goes to
     * DialogClickListener2 with a different code for each screen. If building or showing the
     * dialog throws, the exception message is shown as a toast instead.
     */
    public final void showNoGroupDialog() {
        switch (mode) {
            case 3:
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(((ImportManuallyActivity) host).activity);
                    builder.setCancelable(false);
                    builder.setTitle("No Group Found!!!");
                    builder.setMessage("Please create a group first");
                    builder.setPositiveButton("OK", new DialogClickListener2(this, 22));
                    builder.create().show();
                } catch (Exception e) {
                    Toast.makeText(((ImportManuallyActivity) host).activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(((ImportTextFileActivity) host).activity);
                    builder.setCancelable(false);
                    builder.setTitle("No Group Found!!!");
                    builder.setMessage("Please create a group first");
                    builder.setPositiveButton("OK", new DialogClickListener2(this, 23));
                    builder.create().show();
                } catch (Exception e) {
                    Toast.makeText(((ImportTextFileActivity) host).activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Shows the first published value as the dialog's progress; each publishProgress call in
     * runTask sends exactly one value.
     */
    public final void updateProgress(Integer... values) {
        switch (mode) {
            case 1:
            case 2:
            case 3:
            case 4:
                ((ProgressDialog) state).setProgress(values[0]);
                break;
        }
    }

    /**
     * Runs on a worker thread. For modes 1 to 4 it casts params to String[] and calls runTask.
     * Every path returns null, which becomes the argument to onPostExecute.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        switch (mode) {
            case 1:
            case 2:
            case 3:
            case 4:
                String[] strs = (String[]) params;
                runTask();
                return null;
        }
        return null;
    }

    /**
     * Forwards only for modes 1 to 4; any other mode does nothing after the background work.
     */
    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 1:
            case 2:
            case 3:
            case 4:
                handleResult((String) result);
                break;
        }
    }

    /**
     * Runs on the UI thread before doInBackground and is the only place state is assigned. Each
     * dialog uses the horizontal style 1 and cannot be cancelled, so it blocks the screen while
     * the work runs.
     */
    @Override
    public final void onPreExecute() {
        switch (mode) {
            case 0:
                super.onPreExecute();
                break;
            case 1:
                super.onPreExecute();
                DeleteContactsActivity activity = (DeleteContactsActivity) host;
                // The delete dialog's max comes from the activity's selectedCount, and runTask's
                // deleted tally is shown against it.
                state = new ProgressDialog(activity.context);
                ((ProgressDialog) state).setMessage("Contacts Deleting..");
                ((ProgressDialog) state).setProgressStyle(1);
                ((ProgressDialog) state).setProgress(0);
                ((ProgressDialog) state).setMax(activity.selectedCount);
                ((ProgressDialog) state).setCancelable(false);
                ((ProgressDialog) state).show();
                break;

            case 2:
                super.onPreExecute();
                // Max is the full list size because runTask reports list indices, not a count of
                // imported items.
                state = new ProgressDialog(((ImportContactsActivity) host).activity);
                ((ProgressDialog) state).setMessage("Contacts Importing..");
                ((ProgressDialog) state).setProgressStyle(1);
                ((ProgressDialog) state).setProgress(0);
                ((ProgressDialog) state).setMax(BulkSmsAdapter.contactItems.size());
                ((ProgressDialog) state).setCancelable(false);
                ((ProgressDialog) state).show();
                break;

            case 3:
                super.onPreExecute();
                // No max is set here; runTask sets it to the group row count once the query has
                // run.
                state = new ProgressDialog(((ImportManuallyActivity) host).activity);
                ((ProgressDialog) state).setMessage("Group List Preparing ..");
                ((ProgressDialog) state).setProgressStyle(1);
                ((ProgressDialog) state).setProgress(0);
                ((ProgressDialog) state).setCancelable(false);
                ((ProgressDialog) state).show();
                break;

            case 4:
                super.onPreExecute();
                state = new ProgressDialog(((ImportTextFileActivity) host).activity);
                ((ProgressDialog) state).setMessage("Group List Preparing ..");
                ((ProgressDialog) state).setProgressStyle(1);
                ((ProgressDialog) state).setProgress(0);
                ((ProgressDialog) state).setCancelable(false);
                ((ProgressDialog) state).show();
                break;
        }
    }

    /**
     * Values arrive on the UI thread from publishProgress. Modes 1 to 4 go to updateProgress; any
     * other mode goes to the default handler.
     */
    @Override
    public final void onProgressUpdate(Object[] values) {
        switch (mode) {
            case 1:
            case 2:
            case 3:
            case 4:
                updateProgress((Integer[]) values);
                break;
            default:
                super.onProgressUpdate(values);
                break;
        }
    }
}
