/*
 * Loads data in the background for the Blocked screen, in one of two modes fixed at construction.
 * Mode 0 reads every row of the SMS_CallBlock table into blocked.blockedItems, attaching a contact
 * name taken from the static Blocked.blockedNumbers map, and then binds those rows to the screen's
 * RecyclerView. Any other mode fills that map from the device contacts and, when it succeeds,
 * starts a new mode-0 task, so the map is filled before the list is built. Each run shows a
 * spinner in onPreExecute, which handleResult dismisses. fetchData returns "ok" or an error text,
 * and handleResult shows any error text as a toast.
 */
package articulate.mitra.message.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.adapter.ContactAdapter;

import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.BlockedList_m;
import articulate.mitra.message.model.ContactGeterSeter;

import app.util.ErrorLogger;

public final class BlockedLoadTask extends AsyncTask<String, Object, Object> {
    /**
     * Created in onPreExecute and dismissed in handleResult, so it stays null until the task has
     * been executed.
     */
    public ProgressDialog progressDialog;
    public final int mode;
    public final Blocked blocked;
    public final Context context;

    public BlockedLoadTask(Blocked blocked, Context context, int mode) {
        super();
        this.mode = mode;
        this.blocked = blocked;
        this.context = context;
    }

    /**
     * Runs on the worker thread through doInBackground. It returns "ok" unless an exception is
     * caught; in that case the exception message becomes the result, or the text "null" when the
     * exception has none.
     */
    public final String fetchData() {
        int mode = this.mode;
        String result = "ok";
        Blocked blocked = this.blocked;
        switch (mode) {
            case 0:
                try {
                    // The list is emptied on every mode-0 run, so a reload replaces the rows
                    // instead of appending duplicates.
                    blocked.blockedItems.clear();
                } catch (Exception e) {
                }
                try {
                    String selectTablef = "Select blockid,efrom,ph_number from SMS_CallBlock ";
                    Cursor recordsf = blocked.database.rawQuery(selectTablef, null);

                    if (recordsf.getCount() > 0) {
                        while (recordsf.moveToNext()) {
                            // Extract data from the cursor
                            String blockid = "" + recordsf.getString(0);
                            // As on the line above, prefixing "" turns a NULL column into the text
                            // "null", so the model never receives a null reference.
                            String efrom = "" + recordsf.getString(1);
                            String ph_number = "" + recordsf.getString(2);
                            String contact_name = "";
                            // The stored ph_number is used as the key unchanged. A name is found
                            // only when it equals, character for character, a key written by the
                            // contacts mode. Otherwise isPresent is false and contact_name stays
                            // empty.
                            boolean isPresent = Blocked.blockedNumbers.containsKey("" + ph_number);
                            if (isPresent) {
                                contact_name = (String) Blocked.blockedNumbers.get("" + ph_number);
                            }

                            BlockedList_m list = new BlockedList_m("" + blockid, "" +
                                    efrom, ph_number,
                                    isPresent, "" + contact_name);
                            blocked.blockedItems.add(list);

                        }
                    }
                    recordsf.close();
                } catch (Exception e) {
                    Log.e("doInBackground_err!!!", "" + e.getMessage());
                    result = "" + e.getMessage();
                }
                return result;

            default:
                try {
                    // Contacts are requested sorted by display name, ascending. A number is stored
                    // only the first time it is seen, so when two contacts, Alpha and Beta, share
                    // a number, the map keeps Alpha.
                    Cursor cursor = blocked.getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                    ContactsContract.CommonDataKinds.Phone.NUMBER},
                            null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");

                    // A null cursor skips the loop but leaves the result as "ok", so the mode-0
                    // load still follows.
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            ContactGeterSeter contactModel = new ContactGeterSeter();

                            contactModel.setName(cursor.getString(cursor.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                            contactModel.setNumber(CommonHelper.lastTenDigits(cursor.getString(
                                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))));
                            contactModel.setChecked(false);

                            // The static map is not cleared here, so entries from earlier runs
                            // survive and are never overwritten by a later name.
                            if (!Blocked.blockedNumbers.containsKey(contactModel.getNumber())) {
                                Blocked.blockedNumbers.put(contactModel.getNumber(),
                                        contactModel.getName());
                            }
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    Log.e("doInBackground_err!!!", "" + e.getMessage());
                    result = "" + e.getMessage();
                }
                return result;

        }

    }

    /**
     * Runs on the main thread from onPostExecute. Both modes first dismiss the spinner if it is
     * still showing; it may already be gone because it is cancelable. Then they act on the result.
     */
    public final void handleResult(String result) {
        Context context = this.context;
        int mode = this.mode;
        Blocked blocked = this.blocked;
        switch (mode) {
            case 0:
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (result != null) {
                    if (result.equals("ok")) {
                        try {
                            // A new adapter is built over the refreshed list on each run.
                            // emptyIcon is shown only when no rows were read.
                            ContactAdapter contactAdapter = new ContactAdapter(context, blocked.blockType, blocked.blockedItems);
                            blocked.recyclerView.setAdapter(contactAdapter);
                            if (blocked.blockedItems.size() == 0) {
                                blocked.emptyIcon.setVisibility(View.VISIBLE);
                            } else {
                                blocked.emptyIcon.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }

                    } else {
                        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Something Went wrong, Try Again", Toast.LENGTH_SHORT).show();

                }

                break;

            default:
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (result != null) {
                    if (result.equals("ok")) {
                        try {
                            // A fresh task is needed because an AsyncTask instance can run only
                            // once. The mode-0 task then reads the map this run has just filled.
                            BlockedLoadTask blockedLoadTask = new BlockedLoadTask(blocked, context, 0);
                            blockedLoadTask.execute(new String[0]);
                        } catch (Exception e) {
                            ErrorLogger.logError(e, new StringBuilder(""), "doWork!!!");
                        }

                    } else {
                        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Something Went wrong, Try Again",
                            Toast.LENGTH_SHORT).show();

                }

                break;

        }

    }

    /**
     * Both branches behave the same way: params is ignored, and fetchData does its own switch on
     * mode.
     */
    @Override
    public final Object doInBackground(String[] params) {
        switch (mode) {
            case 0:
                String[] sParams0 = (String[]) params;
                return fetchData();
            default:
                String[] sParams1 = (String[]) params;
                return fetchData();
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {

            case 0: {
                handleResult((String) result);
                break;
            }
            default: {
                handleResult((String) result);
            }
        }
    }

    /**
     * Both branches build the same cancelable spinner, so progressDialog is set before
     * onPostExecute reaches handleResult.
     */
    @Override
    public final void onPreExecute() {
        Context context = this.context;
        switch (mode) {

            case 0: {
                super.onPreExecute();
                progressDialog = new ProgressDialog(context);
                progressDialog.setTitle("Please Wait...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(true);
                progressDialog.show();
                break;
            }

            default:
                super.onPreExecute();
                progressDialog = new ProgressDialog(context);
                progressDialog.setTitle("Please Wait...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(true);
                progressDialog.show();
                break;
        }

    }
}
