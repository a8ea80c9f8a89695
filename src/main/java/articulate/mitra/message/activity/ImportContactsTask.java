/*
 * Runs the background work of several contact and messaging screens on one AsyncTask, choosing the
 * job by the integer kind set at construction and reaching the screen through target, which each
 * branch casts to that screen's class. doInBackground routes each kind to runBackgroundJob (file
 * download, image encoding, group and contact queries, text-file import), loadRecords (list
 * loading and manual import) or an inline CSV export. onPostExecute then hands the result to
 * handleResult, refreshViews or a share chooser. Results travel as "ok", null or an error message
 * String, a Boolean, or a File, depending on kind. Background branches fill the screen's own
 * lists, fields and database, which the UI-thread branches read afterwards, and progress dialogs
 * are either shown by a constructor or built in onPreExecute.
 */
package articulate.mitra.message.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.BulkSmsAdapter;
import app.adapter.LeadsAdapter;
import android.app.AlertDialog;
import app.model.ChatbotEntry;
import app.model.ContactItem;
import app.model.CheckableContact;
import app.model.LeadItem;
import app.model.TemplateEntry;
import articulate.mitra.message.activity.Zalderia.Business_Service_add_new;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.SmsDatabaseHelper;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.whatsappro.ChatbotList;
import articulate.mitra.message.whatsappro.ContactDetailActivity;
import articulate.mitra.message.whatsappro.DeleteContactsActivity;
import articulate.mitra.message.whatsappro.ImportManuallyActivity;
import articulate.mitra.message.whatsappro.ImportTextFileActivity;
import articulate.mitra.message.whatsappro.MessageReportList;
import articulate.mitra.message.whatsappro.SendReportList;
import articulate.mitra.message.whatsappro.TemplatesList;


import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Declared as a raw AsyncTask, so params, progress values and results are all Object, and each
 * kind casts them to the type its own branches produce.
 */
public final class ImportContactsTask extends AsyncTask {
    // Selects which screen's job this task runs.
    public int kind;
    /**
     * The screen the job works on. Its runtime class must match kind, for example ChatbotList for
     * 2 or TemplatesList for 9, or the casts in the branches throw ClassCastException.
     */
    public final Object target;

    /**
     * Kind 1 downloads the screen's imagePath and stores it as Base64; no dialog is shown for it.
     */
    public ImportContactsTask(Business_Service_add_new businessServiceAddNew) {
        this(businessServiceAddNew, 1);
    }

    /**
     * Kind 3 reloads the group lists and prompts for a new group when none exist.
     */
    public ImportContactsTask(ContactDetailActivity contactDetailActivity){
        this(contactDetailActivity, 3);
    }

    /**
     * Kinds 0, 4 and 6 have no dedicated constructor and are reached through this one; their
     * dialogs are built in onPreExecute rather than here.
     */
    public ImportContactsTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The screen's progressDialog must already exist, because it is shown here on the calling
     * thread; onPostExecute dismisses it once the CSV is written.
     */
    public ImportContactsTask(SendReportList sendReportList) {
        this.kind = 8;
        this.target = sendReportList;
        sendReportList.progressDialog.show();
    }

    /**
     * Kind 9 loads templates; the dialog shown here is dismissed by the default branch of
     * refreshViews after the rows are added.
     */
    public ImportContactsTask(TemplatesList templatesList) {
        this.kind = 9;
        this.target = templatesList;
        templatesList.progressDialog.show();
    }

    /**
     * Kind 5 inserts the manually entered numbers; refreshViews shows the imported count and
     * finishes the activity.
     */
    public ImportContactsTask(ImportManuallyActivity importContacts){
        this.kind = 5;
        this.target = importContacts;
        importContacts.progressDialog.show();
    }

    /**
     * Kind 7 loads the message report between the screen's startDate and endDate; refreshViews
     * dismisses this dialog.
     */
    public ImportContactsTask(MessageReportList messageReportList) {
        this.kind = 7;
        this.target = messageReportList;
        messageReportList.progressDialog.show();
    }

    /**
     * Kind 2 loads chatbot rows; pd is dismissed in refreshViews once the adapter is set.
     */
    public ImportContactsTask(ChatbotList chatbotList) {
        this.kind = 2;
        this.target = chatbotList;
        chatbotList.pd.show();
    }

    /**
     * Does the String-returning jobs for kinds 0, 1, 3, 4 and 6 and returns null for any other
     * kind; handleResult interprets the string for the same kind.
     */
    public final String runBackgroundJob() {
        switch (this.kind) {
            case 1:
                // Loads the image at imagePath over the network, re-encodes it as PNG and leaves
                // the Base64 text in the screen's encodedImage. The return value is null either
                // way, so the caller reads the field rather than the result.
                String  imageurl=((Business_Service_add_new)target).imagePath;

                // An IOException from the URL, connection or stream is caught and ignored, so a
                // failed download leaves encodedImage unchanged.
                try {
                    URL url = new URL(imageurl);
                    Bitmap image = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                    // decodeStream yields null for data it cannot decode, and the early return
                    // again leaves encodedImage as it was.
                    if (image == null) {
                        return null;
                    }
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    image.compress(Bitmap.CompressFormat.PNG,100,stream);
                    // Base64.DEFAULT wraps its output into lines, so the encoded text contains
                    // newline characters.
                    byte[] byteArray = stream.toByteArray();
                    ((Business_Service_add_new)target).encodedImage  = Base64.encodeToString(byteArray,Base64.DEFAULT );
                }
                catch (IOException ex)
                {

                }
                return null;
             // Kind 0 downloads the three listed files from the base URL saved under
             // Constant.storage_path into the downloaded-data directory. It returns "ok" when the
             // loop completes and null on any exception.
             case 0:
                String storagePath = null;
                File partial = null;
                try {
                    // The preference is prepended to each file name as it is. With no stored value
                    // the link starts with the text "null", new URL throws, and the job ends with
                    // null.
                    storagePath = ((LogIn_n)target).context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).getString(Constant.storage_path, null);
                    int databaseVersion = SmsDatabaseHelper.ZERO_VALUE;
                    String[] files=new String[]{"smartsms_ver_3.txt","photo.png","Sample.pdf"};
                    for (int i = 0; i < files.length; i++) {
                        // Connectivity is checked per file, so files are skipped while offline and
                        // the loop can still finish with "ok".
                        if(!CommonHelper.isInternetConnected(((LogIn_n)target).context)){
                            continue;
                        }
                        // A two-element progress value resets the bar to 0 and sets the dialog
                        // message, e.g. "File 2" for the second file; onProgressUpdate reads both
                        // elements.
                        publishProgress(new String[]{"0", "File "+(i+1)});
                        File file = new File(CommonHelper.getDownloadedDataDir(((LogIn_n)target).context), files[i]);
                        // A file already present in the directory is kept and not downloaded
                        // again.
                        if(file.exists())continue;
                        String link=storagePath+ files[i];
                        URL url = new URL(link);

                        URLConnection connection = url.openConnection();
                        connection.connect();
                        // The length from this first connection drives the percentage, while the
                        // bytes themselves come from a second stream opened by openStream.
                        int lenghtOfFile = connection.getContentLength();
                        InputStream inputStream = url.openStream();
                        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

                        // partial names the file being written so the catch can delete an
                        // incomplete copy; it is reset to null once that file is closed.
                        partial = file;
                        FileOutputStream fileOutputStream=new FileOutputStream(file);

                        byte[] buffer=new byte[1024];
                        int len=0;
                        long total = 0;
                        while((len=bufferedInputStream.read(buffer)) != -1){
                            total+=len;
                            // Percent of bytes received, e.g. 512000 of 1024000 bytes gives 50.
                            // total is a long, so total * 100 does not overflow int for large
                            // files.
                            int progress = (int) ((total * 100) / lenghtOfFile);
                            publishProgress(new String[]{""+progress});
                            fileOutputStream.write(buffer, 0, len);
                        }
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        bufferedInputStream.close();
                        partial = null;

                    }

                } catch (Exception e) {
                    // Only the file in progress is removed. Files finished earlier in the loop
                    // stay, and the next run skips them because they exist.
                    if (partial != null) {
                        partial.delete();
                    }
                    return null;
                }
                return "ok";
            // Kind 3 reloads every row of Wgroup_details into the screen's three parallel lists,
            // which keep the same index for each group.
            case 3:
                try {
                    SQLiteDatabase db=((ContactDetailActivity)target).database;
                    Cursor cursor = db.query("Wgroup_details",
                            new String[]{"group_id", "group_name",
                                    "group_add_datetime"}, null, null, null, null, null);
                    // This first move places the cursor on row one, so the loop below tests
                    // isAfterLast before reading and advances at the end of each pass.
                    cursor.moveToNext();
                    try {
                        ((ContactDetailActivity)target).groupIds.clear();
                        ((ContactDetailActivity)target).groupNames.clear();
                        ((ContactDetailActivity)target).groupLabels.clear();
                    }
                    catch (Exception ex){}

                    if (cursor.getCount() > 0) {
                        while (!cursor.isAfterLast()) {
                            // String concatenation turns a null column into the text "null", and
                            // groupNames and groupLabels both take group_name. A row that fails to
                            // read is skipped and the loop continues.
                            try {
                                ((ContactDetailActivity)target).groupIds.add(""+cursor.getString(cursor.getColumnIndex("group_id")));
                                ((ContactDetailActivity)target).groupNames.add(""+cursor.getString(cursor.getColumnIndex("group_name")));
                                ((ContactDetailActivity)target).groupLabels.add(""+cursor.getString(cursor.getColumnIndex("group_name")));
                            }
                            catch (Exception e){

                            }

                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                } catch (Exception e) {

                }
                // The result is null; handleResult for kind 3 only looks at the size of groupIds.
                return null;
            // Kind 4 fills contacts with every contact, or only those of groupId when it is
            // non-empty, each entry created already checked.
            case 4:
                try {
                    ((DeleteContactsActivity)target).contacts.clear();
                    Cursor cursor = ((DeleteContactsActivity)target).database.query("Wcontacts_details",
                            new String[]{"contact_id", "contact_name",
                                    "contact_number", "contact_group_id",
                                    "contact_group_name", "contact_status",
                                    "contact_add_datetime"}, null, null, null, null, null, null);
                    // An empty groupId means all groups. Otherwise the unfiltered cursor is
                    // replaced by one filtered on contact_group_id and sorted by contact_id.
                    if (!((DeleteContactsActivity)target).groupId.equals("")) {
                        cursor = ((DeleteContactsActivity)target).database.query("Wcontacts_details",
                                new String[]{"contact_id", "contact_name",
                                        "contact_number", "contact_group_id",
                                        "contact_group_name", "contact_status",
                                        "contact_add_datetime"}, "contact_group_id=?", new String[]{((DeleteContactsActivity)target).groupId}, null, null, "contact_id ASC", null);
                    }
                    // Boolean.TRUE marks each contact as selected, which is why handleResult sets
                    // selectedCount to the full list size.
                    while (cursor.moveToNext()) {
                        ((DeleteContactsActivity)target).contacts.add(new CheckableContact(Boolean.TRUE, ""+cursor.getString(cursor.getColumnIndex("contact_id")),
                                ""+cursor.getString(cursor.getColumnIndex("contact_name")),
                                ""+cursor.getString(cursor.getColumnIndex("contact_number"))));
                    }
                    cursor.close();
                } catch (Exception e) {
                    // The message of any failure becomes the result, and handleResult shows it in
                    // a toast.
                    return ""+e.getMessage();
                }
                return "ok";
            // All inserts share one transaction. If any step throws, setTransactionSuccessful is
            // skipped, endTransaction rolls back every row and the error's message is returned;
            // handleResult shows it instead of the imported count.
            case 6:
                ((ImportTextFileActivity) this.target).database.beginTransaction();
                try {
                    // Names and numbers are read at the same index, so names must be at least as
                    // long as numbers.
                    for (int i2 = 0; i2 < ((ImportTextFileActivity) this.target).numbers.size(); i2++) {
                        ContentValues cv2 = new ContentValues();
                        cv2.put("contact_name", (String) ((ImportTextFileActivity) this.target).names.get(i2));
                        // A ten-character number is treated as national and prefixed with +91,
                        // e.g. "9876543210" becomes "+919876543210"; a number of any other length
                        // is stored as given.
                        if(((String) ((ImportTextFileActivity) this.target).numbers.get(i2)).length()==10){
                            cv2.put("contact_number", "+91"+(String) ((ImportTextFileActivity) this.target).numbers.get(i2));
                        }
                        else {
                            cv2.put("contact_number", (String) ((ImportTextFileActivity) this.target).numbers.get(i2));
                        }
                        cv2.put("contact_group_id", ((ImportTextFileActivity) this.target).groupId);
                        cv2.put("contact_group_name", ((ImportTextFileActivity) this.target).groupName);
                        cv2.put("contact_add_datetime", CommonHelper.getCurrentDateTime());
                        ((ImportTextFileActivity) this.target).database.insert("Wcontacts_details", null, cv2);
                        // Progress is the count inserted so far and matches the dialog max of
                        // numbers.size() set in onPreExecute, e.g. 3 of 5 after the third insert.
                        publishProgress(new Integer[]{i2 + 1});
                    }
                    ((ImportTextFileActivity) this.target).database.setTransactionSuccessful();
                } catch (Exception e2) {
                    return ""+e2.getMessage();
                } finally {
                    ((ImportTextFileActivity) this.target).database.endTransaction();
                }
                return "ok";
        }
        // Any other kind returns null.
        return null;
    }

    /**
     * Runs on the UI thread for the String-returning kinds and reacts to the value
     * runBackgroundJob produced for the same kind.
     */
    public final void handleResult(String s) {
        switch (this.kind) {
            case 0:
                // The download dialog from onPreExecute is closed first whatever the result, and
                // nothing else happens unless the result is "ok".
                LogIn_n login=(LogIn_n)target;
                login.progressDialog.dismiss();
                if(s!=null && s.equals("ok")) {
                    try{
                        ((LogIn_n)target).progressDialog = new ProgressDialog(((LogIn_n)target));
                        ((LogIn_n)target).progressDialog.setTitle("Creating Database...");
                        ((LogIn_n)target).progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        ((LogIn_n)target).progressDialog.setCancelable(false);
                        ((LogIn_n)target).progressDialog.show();
                        // If the read-only open of datafile.sqlite throws SQLiteException,
                        // database stays null, and the helper then creates the database and calls
                        // exportDatabase. If the open succeeds, the handle is only closed again.
                        SQLiteClosable database = null;
                        SmsDatabaseHelper smsDatabaseHelper=new SmsDatabaseHelper(((LogIn_n)target).context);
                        try {
                            database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READONLY);
                            File dir = new File("/data/data/articulate.mitra.message/databases/");
                            if (!dir.exists()) {
                                dir.mkdir();
                            }
                        } catch (SQLiteException exception) {}
                        if (database != null) {
                            database.close();
                        }
                        if (database == null) {
                            smsDatabaseHelper.getReadableDatabase();
                            try {
                                smsDatabaseHelper.exportDatabase();
                            } catch (Exception exception) {}
                        }
                        // Mobile verification starts only when the device is online.
                        if(CommonHelper.isInternetConnected(((LogIn_n)target).context))
                            LogIn_n.verifyMobile((LogIn_n)target);
                    }
                    catch (Exception ex){
                        // On failure only the dialog currently held by login is dismissed, which
                        // is the spinner if it was created before the error.
                        login.progressDialog.dismiss();
                    }


                }
                return;
            // Kind 1 has nothing to show; its output is already in encodedImage.
            case 1:
                return;
            case 3:
                        super.onPostExecute(s);
                try{
                    // An empty group list after the reload asks the user to create a group.
                    if(((ContactDetailActivity)target).groupIds.size()==0){
                        showNoGroupDialog();
                    }
                }
                catch (Exception exception){

                }
                return;
            case 4:
                // The spinner from onPreExecute is closed before any outcome is shown.
                if(((DeleteContactsActivity)target).progressDialog.isShowing())((DeleteContactsActivity)target).progressDialog.dismiss();
                if (s == null) {
                    Toast.makeText(((DeleteContactsActivity)target).context, "Something Went wrong, Try Again", Toast.LENGTH_SHORT).show();
                } else if (s.equals("ok")) {
                    try {
                        ((DeleteContactsActivity)target).recyclerView.setLayoutManager(new LinearLayoutManager(((DeleteContactsActivity)target).context, LinearLayoutManager.VERTICAL, false));
                        ((DeleteContactsActivity)target).recyclerView.setVisibility(View.VISIBLE);
                        ((DeleteContactsActivity)target).recyclerView.setHasFixedSize(true);
                        ((DeleteContactsActivity)target).contactAdapter = new BulkSmsAdapter(((DeleteContactsActivity)target).context, ((DeleteContactsActivity)target).contacts, (DeleteContactsActivity)target);
                        ((DeleteContactsActivity)target).contactAdapter.notifyDataSetChanged();
                        ((DeleteContactsActivity)target).recyclerView.setAdapter(((DeleteContactsActivity)target).contactAdapter);
                        ((DeleteContactsActivity)target).selectedCount = ((DeleteContactsActivity)target).contacts.size();
                        // All contacts start checked, so the count shown equals the list size,
                        // e.g. "12 Contacts Selected".
                        DeleteContactsActivity.selectedCountText.setText(((DeleteContactsActivity)target).selectedCount + " Contacts Selected");
                    } catch (Exception e) {

                    }
                }
                else {
                    // Any other string is the message of the error caught in the background query.
                    Toast.makeText(((DeleteContactsActivity)target).context, s, Toast.LENGTH_SHORT).show();
                }
                return;
            case 6:
               try{
                CommonHelper.dismissDialog(((ImportTextFileActivity)target).loadingDialog);
                // s is "ok" or an error message here, since the background branch turns even a
                // null message into text.
                if (!s.equals("ok")) {
                    Toast.makeText(((ImportTextFileActivity)target).getApplicationContext(), s, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(((ImportTextFileActivity)target).getApplicationContext(),
                        ((ImportTextFileActivity)target).numbers.size() + " contacts imported successfully", Toast.LENGTH_LONG).show();
                ((ImportTextFileActivity)target).finish();
            }
        catch (Exception e5){

        }
                return;
        }

    }

    /**
     * Runs on the UI thread for the Boolean-returning kinds 2, 5, 7 and 9, binding the lists
     * filled by loadRecords to the screen's views and closing its dialog.
     */
    public final void refreshViews() {
        switch (this.kind) {
            case 2:
                // LeadsAdapter gets mode 1 for chatbot entries here and mode 2 for reports in kind
                // 7.
                try {
                    ((ChatbotList)target).adapter = new LeadsAdapter(((ChatbotList)target).activity, ((ChatbotList)target).items, ((ChatbotList)target), 1);
                    ((ChatbotList)target).recyclerView.setAdapter(((ChatbotList)target).adapter);
                    ((ChatbotList)target).recyclerView.refreshDrawableState();
                    ((ChatbotList)target).pd.dismiss();
                    // The placeholder is visible only when no rows were loaded.
                    if (!((ChatbotList)target).items.isEmpty()) {
                        ((ChatbotList)target).placeHolderLayout.setVisibility(View.GONE);
                        return;
                    }
                    ((ChatbotList)target).placeHolderLayout.setVisibility(View.VISIBLE);
                    return;
                } catch (Exception e) {
                    return;
                }
            case 5:
                // The count shown is contactList.size(), the number of entries the insert loop
                // went through.
                Toast.makeText(((ImportManuallyActivity)target).activity, ((ImportManuallyActivity)target).contactList.size() + " contacts imported successfully", Toast.LENGTH_LONG).show();
                ((ImportManuallyActivity)target). finish();
                return;
            // The total shown comes from the sum loadRecords accumulated while reading the report
            // rows.
            case 7:
               try {
                    ((MessageReportList)target).adapter = new LeadsAdapter(((MessageReportList)target).activity, ((MessageReportList)target).reports, ((MessageReportList)target), 2);
                    ((MessageReportList)target).reportListView.setAdapter(((MessageReportList)target).adapter);
                    ((MessageReportList)target).reportListView.refreshDrawableState();
                    ((MessageReportList)target).totalSentTextView.setText("Total Sent Messages : "+((MessageReportList)target).totalSent);
                    ((MessageReportList)target).progressDialog.dismiss();
                    if (!((MessageReportList)target).reports.isEmpty()) {
                        ((MessageReportList)target).placeHolderLayout.setVisibility(View.GONE);
                        return;
                    }
                    ((MessageReportList)target).placeHolderLayout.setVisibility(View.VISIBLE);
                    return;
                }
               catch (Exception e){

               }
               return;
            // Kind 9, and any other kind that reaches here, rebuilds the template rows from
            // scratch; removeAllViews comes first so repeated runs do not duplicate views.
            default:
                try {
                    ((TemplatesList)target).templateListLayout.removeAllViews();
                    if (!((TemplatesList)target).templates.isEmpty()) {
                        ((TemplatesList)target).placeHolderLayout.setVisibility(View.GONE);
                    } else {
                        ((TemplatesList)target).placeHolderLayout.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < ((TemplatesList)target).templates.size(); i++) {
                        TemplateEntry template = (TemplateEntry) ((TemplatesList)target).templates.get(i);
                        ((TemplatesList)target).addTemplateView(template.id, template.name, template.message);
                    }
                    ((TemplatesList)target).progressDialog.dismiss();
                } catch (Exception e6) {
                }
                return;
        }
    }

    /**
     * Only kinds 0 and 6 publish progress. Kind 10 ignores updates, and the rest pass them to the
     * base class.
     */
    @Override
    public final void onProgressUpdate(Object[] params) {
        switch (this.kind) {
            case 0:
                switch (this.kind) {
                    // Values here are Strings from the download loop: params[0] is the percent,
                    // and an optional params[1] is the dialog message.
                    case 0:
                        ((LogIn_n)target).progressDialog.setProgress(Integer.parseInt((String) params[0]));
                        if (params.length > 1) {
                            ((LogIn_n)target).progressDialog.setMessage((String) params[1]);
                        }
                        break;
                }
                break;
            // Kind 6 publishes Integers, so toString is applied before parsing.
            case 6:
                ((ImportTextFileActivity)target).loadingDialog.setProgress(Integer.parseInt(params[0].toString()));
                break;
            case 10:
                break;
            default:
                super.onProgressUpdate(params);
                break;
        }
    }
    /**
     * Builds dialogs on the UI thread before doInBackground starts for kinds 0, 4 and 6; other
     * kinds show theirs in the constructor or use none.
     */
    @Override
    public final void onPreExecute() {
        switch (this.kind) {
            // The horizontal style gives a bar that the percentages published during the download
            // fill.
            case 0:
                super.onPreExecute();
                ((LogIn_n)target).progressDialog = new ProgressDialog(((LogIn_n)target));
                ((LogIn_n)target).progressDialog.setTitle("Downloading Data...");
                ((LogIn_n)target).progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                ((LogIn_n)target).progressDialog.setCancelable(false);
                ((LogIn_n)target).progressDialog.show();
                return;
            case 3:
                super.onPreExecute();
                return;
            case 4:
                super.onPreExecute();
                ((DeleteContactsActivity)target).progressDialog = new ProgressDialog(((DeleteContactsActivity)target).context);
                ((DeleteContactsActivity)target).progressDialog.setTitle("Please Wait...");
                ((DeleteContactsActivity)target).progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                ((DeleteContactsActivity)target).progressDialog.setCancelable(false);
                ((DeleteContactsActivity)target).progressDialog.show();
                return;
            // The bar's max is the number of rows to insert, so the per-row progress values map
            // one to one onto it.
            case 6:
                super.onPreExecute();
                ((ImportTextFileActivity)target).loadingDialog = new ProgressDialog(((ImportTextFileActivity)target).activity);
                ((ImportTextFileActivity)target).loadingDialog.setMessage("Contacts Importing ..");
                ((ImportTextFileActivity)target).loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                ((ImportTextFileActivity)target).loadingDialog.setProgress(0);
                ((ImportTextFileActivity)target).loadingDialog.setMax(((ImportTextFileActivity)target).numbers.size());
                ((ImportTextFileActivity)target).loadingDialog.setCancelable(false);
                ((ImportTextFileActivity)target).loadingDialog.show();
                return;
            default:
                super.onPreExecute();
                return;
        }
    }

    /**
     * Shows a blocking prompt when ContactDetailActivity has no groups; a failure to build the
     * dialog is reported in a toast instead.
     */
    public final void showNoGroupDialog() {

        try {
            AlertDialog.Builder  builder= new AlertDialog.Builder(((ContactDetailActivity)target).activity);
            // Not cancelable, so the dialog can only be closed with OK, which is handled by
            // DialogClickListener2 with code 19.
            builder.setCancelable(false);
            builder.setTitle("No Group Found!!!");
            builder.setMessage("Please create a group first");
            builder.setPositiveButton("OK", new DialogClickListener2(this,19));
            builder.create().show();

        } catch (Exception e) {
            Toast.makeText(((ContactDetailActivity)target).activity, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs off the UI thread and returns the value onPostExecute expects for the same kind:
     * String, Boolean or File.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.kind) {
            case 0:
                return runBackgroundJob();
            case 1:
                return runBackgroundJob();

            case 2:
                return loadRecords();
            case 4:
                return runBackgroundJob();
            case 5:
                return loadRecords();
            case 6:
                return runBackgroundJob();
            case 7:
                return loadRecords();
            // Kind 8 writes the adapter's items to export.csv in the app's files directory, one
            // name,number,status line for each item.
            case 8:
                File  file = null;
                try {
                    file = new File(((SendReportList)target).getApplicationContext().getFilesDir(), "export.csv");
                    PrintStream ps = new PrintStream(file);
                    // The adapter's list is read from the background thread, so it must not change
                    // until the export finishes.
                    ArrayList<ContactItem> contactItems=((SendReportList)target).reportAdapter.items;
                    for (int i2 = 0; i2 < contactItems.size(); i2++) {
                        ContactItem contactItem=contactItems.get(i2);
                        ps.println(contactItem.name+","+contactItem.number+","+contactItem.status);
                    }
                    ps.flush(); ps.close();
                }
                catch (Exception ex){}
                // The File is returned even if writing failed, and onPostExecute shares it only
                // when it exists.
                return file;
            case 9:
                return loadRecords();
            case 3:
                return runBackgroundJob();
            default:
                return runBackgroundJob();
        }
    }

    /**
     * Sends each kind's result to its UI handler: Strings go to handleResult, Booleans to
     * refreshViews, and kind 8's File to a share chooser.
     */
    @Override
    public final void onPostExecute(Object result) {
        switch (this.kind) {
            case 0:
                handleResult((String) result);
                return;
            case 1:
                handleResult((String) result);
                return;
            case 2:
                refreshViews();
                return;
            case 3:
                handleResult((String) result);
                return;
            case 4:
                handleResult((String) result);
                return;
            case 5:
                refreshViews();
                return;
            case 6:
                handleResult((String) result);
                return;
            case 7:
                refreshViews();
                return;
            case 8:
                try {
                    ((SendReportList)target).progressDialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    File  file1 = (File)result;
                    // getUriForFile throws if no provider with this authority covers the file; the
                    // catch then shows the message in a toast.
                    Uri uri = FileProvider.getUriForFile(((SendReportList)target), ((SendReportList)target).getPackageName() + ".fileprovider", file1);
                    // Sharing is skipped when the export file was never created.
                    if (file1.exists()) {
                        intent.setType("text/*");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        ((SendReportList)target).startActivity(Intent.createChooser(intent, "Share File"));
                    }
                }
                catch(Exception ex){
                    Toast.makeText(((SendReportList)target).context, ""+ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return;
            case 9:
                refreshViews();
                return;
          default:
                handleResult((String) result);
                return;
        }
    }

    /**
     * Does the Boolean-returning jobs for kinds 2, 5, 7 and 9 (the default branch). Each branch
     * returns true, and the query branches catch failures and keep whatever rows were added before
     * them.
     */
    public final Boolean loadRecords() {
        switch (this.kind) {
            case 2:
              // Clearing the list first makes a repeat run replace the entries rather than append
              // to them.
              try {
                    ((ChatbotList)target).items.clear();
                    SQLiteDatabase database = ((ChatbotList)target).database;
                    String[] strArr = new String[]{"chatbot_id", "chatbot_name", "chatbot_send_to", "chatbot_whatsapp_type", "chatbot_keywords", "chatbot_message", "chatbot_days", "chatbot_time_type", "chatbot_time_from", "chatbot_time_to", "chatbot_saved_numbers", "chatbot_send_count", "chatbot_status"};
                   Cursor cursor =database.query("Wchat_bot",
                            strArr,
                            null, null, null, null, null);
                    while (cursor.moveToNext()) {
                        // Only id, name, keywords and status are copied from the row, and details
                        // is set to an empty string.
                        ChatbotEntry entry = new ChatbotEntry();
                        entry.id = cursor.getString(cursor.getColumnIndex("chatbot_id"));
                        entry.name = cursor.getString(cursor.getColumnIndex("chatbot_name"));
                        entry.keywords = cursor.getString(cursor.getColumnIndex("chatbot_keywords"));
                        entry.status = cursor.getString(cursor.getColumnIndex("chatbot_status"));
                        entry.details = "";
                        ((ChatbotList)target).items.add(entry);
                    }
                } catch (Exception e) {
                }
                return Boolean.valueOf(true);
            case 5:
                // Kind 5 inserts each entered number into Wcontacts_details with the name
                // "unknown" and the screen's group, without a transaction.
                for (int i = 0; i < ((ImportManuallyActivity) this.target).contactList.size(); i++) {
                    String phone = (String) ((ImportManuallyActivity) this.target).contactList.get(i);
                    // A number without + has one leading zero dropped and the saved
                    // country_calling_code prepended, e.g. with +44 saved, "07700900123" becomes
                    // "+447700900123".
                    if (!phone.contains("+")) {
                        if (phone.charAt(0) == '0') {
                            phone = phone.substring(1);
                        }
                        phone = ((ImportManuallyActivity) this.target).preferences.getString("country_calling_code","")+phone;
                    }
                    // A result of exactly ten characters gets +91. This happens when no calling
                    // code is saved, e.g. "09876543210" becomes "9876543210" and then
                    // "+919876543210".
                    if(phone.length()==10){
                        phone = "+91"+phone;
                    }
                    ContentValues cv = new ContentValues();
                    cv.put("contact_name", "unknown");
                    cv.put("contact_number", phone);
                    cv.put("contact_group_id", ((ImportManuallyActivity) this.target).groupId);
                    cv.put("contact_group_name", ((ImportManuallyActivity) this.target).groupName);
                    cv.put("contact_add_datetime", CommonHelper.getCurrentDateTime());
                    ((ImportManuallyActivity) this.target).database.insert("Wcontacts_details", null, cv);
                }
                return Boolean.valueOf(true);
            case 7:
              // totalSent and reports are reset before the query, so repeated runs with new dates
              // do not accumulate.
              try {
                    ((MessageReportList)target).totalSent=0;
                    ((MessageReportList)target).reports.clear();
                    SQLiteDatabase database2 = ((MessageReportList)target).database;
                    String[] strArr2 = new String[]{"register_id", "register_message", "register_contacts", "register_sent", "register_whatsapp_type", "register_date", "register_datetime"};
                    // BETWEEN is inclusive at both ends and compares register_date as stored
                    // against startDate and endDate, so all three must use the same format.
                    Cursor cursor2 = database2.query("Wmessage_register", strArr2, "register_date BETWEEN ? AND ?", new String[]{((MessageReportList)target).startDate, ((MessageReportList)target).endDate}, null, null, null);
                    while (cursor2.moveToNext()) {
                        String registerId = cursor2.getString(cursor2.getColumnIndex("register_id"));
                        String registerMessage = cursor2.getString(cursor2.getColumnIndex("register_message"));
                        String registerContacts = cursor2.getString(cursor2.getColumnIndex("register_contacts"));
                        // register_sent is kept as text on the item and also parsed to add to
                        // totalSent. A non-numeric value throws after its row was already added,
                        // and the catch ends loading with the rows read so far.
                        String registerSent = cursor2.getString(cursor2.getColumnIndex("register_sent"));
                        LeadItem item = new LeadItem();
                        item.id = registerId;
                        item.message = registerMessage;
                        item.contacts = registerContacts;
                        item.sent = registerSent;
                        item.whatsappType = cursor2.getString(cursor2.getColumnIndex("register_whatsapp_type"));
                        item.dateTime = cursor2.getString(cursor2.getColumnIndex("register_datetime"));
                        ((MessageReportList)target).reports.add(item);
                        ((MessageReportList)target).totalSent=((MessageReportList)target).totalSent+Integer.parseInt(registerSent);
                    }
                } catch (Exception e4) {
                }
                return Boolean.valueOf(true);
            // Kinds other than 2, 5 and 7 load templates, so target must be a TemplatesList.
            default:
                try {
                    ((TemplatesList)target).templates.clear();
                    Cursor cursor = ((TemplatesList)target).database.query("Wmessage_templates", new String[]{"template_id", "template_name", "template_message"
                            , "template_add_datetime"}, null, null, null, null, null);
                    while (cursor.moveToNext()) {
                        TemplateEntry template = new TemplateEntry();
                        template.id = cursor.getString(cursor.getColumnIndex("template_id"));
                        template.name = cursor.getString(cursor.getColumnIndex("template_name"));
                        template.message = cursor.getString(cursor.getColumnIndex("template_message"));
                        ((TemplatesList)target).templates.add(template);
                    }
                } catch (Exception e) {
                }
                return Boolean.valueOf(true);
        }
    }
}
