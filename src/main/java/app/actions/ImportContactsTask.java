package app.actions;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.DialogClickListener2;
import articulate.mitra.message.whatsappro.ImportContactsActivity;

import app.adapter.BulkSmsAdapter;
import app.compat.DispatchingItemSelectedListener;
import app.model.CheckableContact;
import app.util.ErrorLogger;

/**
 * Background loads of ImportContactsActivity. Mode 1 (the one-argument constructor) reads the
 * groups into the group spinner; mode 0 reads the phone's contacts into the checkbox list.
 */
public final class ImportContactsTask extends AsyncTask<Object, Integer, String> {
    public final int mode;
    public final ImportContactsActivity activity;

    public ImportContactsTask(ImportContactsActivity activity) {
        this.mode = 1;
        this.activity = activity;
    }

    public ImportContactsTask(ImportContactsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        switch (mode) {
            case 0: {
                activity.progressDialog = new ProgressDialog(activity.activity);
                activity.progressDialog.setMessage("Contact List Preparing ..");
                activity.progressDialog.setCancelable(false);
                activity.progressDialog.show();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final String doInBackground(Object... params) {
        switch (mode) {
            case 0: {
                try {
                    activity.contacts.clear();
                    Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                            null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
                    // The row position is the contact id of the list, so the ids are numeric and
                    // unique, as the checkbox rows need.
                    int i = 0;
                    while (cursor.moveToNext()) {
                        String name = "" + cursor.getString(0);
                        String number = "" + cursor.getString(1);
                        activity.contacts.add(new CheckableContact(false, i + "", name, number));
                        i++;
                    }
                    cursor.close();
                } catch (Exception e) {
                    return "" + e.getMessage();
                }
                return "ok";
            }
            default: {
                try {
                    activity.groupIds.clear();
                    activity.groupNames.clear();
                    Cursor cursor = activity.database.query("Wgroup_details", new String[]{"group_id", "group_name", "group_add_datetime"}, null, null, null, null, null);
                    while (cursor.moveToNext()) {
                        activity.groupIds.add("" + cursor.getString(cursor.getColumnIndex("group_id")));
                        activity.groupNames.add("" + cursor.getString(cursor.getColumnIndex("group_name")));
                    }
                    cursor.close();
                } catch (Exception e) {
                    ErrorLogger.log(e, new StringBuilder(""), "doInBackground!!!");
                }
                return "ok";
            }
        }
    }

    @Override
    public final void onPostExecute(String result) {
        super.onPostExecute(result);
        switch (mode) {
            case 0: {
                try {
                    activity.progressDialog.dismiss();
                    if (!"ok".equals(result)) {
                        Toast.makeText(activity.activity, result, Toast.LENGTH_SHORT).show();
                    }
                    activity.adapter = new BulkSmsAdapter(activity.activity, activity.contacts, activity);
                    activity.recyclerView.setAdapter(activity.adapter);
                    activity.selectedCount = 0;
                    ImportContactsActivity.selectedCountText.setText(activity.selectedCount + " Contacts Selected");
                } catch (Exception e) {
                    ErrorLogger.log(e, new StringBuilder(""), "onPostExecute!!!");
                }
                break;
            }
            default: {
                try {
                    // Without a group the contacts cannot be saved anywhere, so the user is sent
                    // to the group list first.
                    if (activity.groupIds.isEmpty()) {
                        showNoGroupDialog();
                        break;
                    }
                    // Position 0 is the prompt with id "0"; spinner position n maps to index n of
                    // both lists.
                    activity.groupIds.add(0, "0");
                    activity.groupNames.add(0, "Select Group");
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity.activity, android.R.layout.simple_spinner_item, activity.groupNames);
                    adapter.setDropDownViewResource(R.layout.w_drpdown_item);
                    activity.groupSpinner.setAdapter(adapter);
                    activity.groupSpinner.setOnItemSelectedListener(new DispatchingItemSelectedListener(this, 6));
                } catch (Exception e) {
                    ErrorLogger.log(e, new StringBuilder(""), "onPostExecute!!!");
                }
                break;
            }
        }
    }

    /**
     * Not cancelable; its OK button (DialogClickListener2 code 21) opens the group list and closes
     * the import screen.
     */
    public final void showNoGroupDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
            builder.setCancelable(false);
            builder.setTitle("No Group Found!!!");
            builder.setMessage("Please create a group first");
            builder.setPositiveButton("OK", new DialogClickListener2(this, 21));
            builder.create().show();
        } catch (Exception e) {
            Toast.makeText(activity.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
