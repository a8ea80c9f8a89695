/*
 * Loads data for six different screens on a background thread and then puts the result into each
 * screen's views. The mode field picks the branch, and the owner activity is cast to the matching
 * screen type. That branch covers SMS recipients, blockable contacts, a leads spreadsheet, a
 * message library, WhatsApp contacts or contact groups. The flow follows the AsyncTask order:
 * onPreExecute shows a progress dialog, doInBackground calls runInBackground, and onPostExecute
 * calls showResult, which dismisses the dialog and builds the adapter. Background work fills lists
 * held by the owner activity, or static lists, and those lists are shared with the UI step. The
 * result is the string "ok", an error message, or null for groups.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BulkSmsAdapter;
import app.adapter.MessageLibraryAdapter;
import app.adapter.MultiTypeListAdapter;
import app.model.ContactItem;
import app.model.GalleryCategory;
import app.ui3.MainListAdapter;
import app.ui3.WhatsAppContactAdapter;
import app.util.ErrorLogger;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.SmsDatabaseHelper;
import articulate.mitra.message.model.Bulksms_model;
import articulate.mitra.message.model.ContactGeterSeter;
import articulate.mitra.message.model.Leadspojo;
import articulate.mitra.message.model.MessageLibrary_m;
import articulate.mitra.message.whatsappro.GroupList;
import articulate.mitra.message.whatsappro.SelectContactsActivity;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableHyperlink;

/**
 * Type arguments are all Object, so each mode casts its parameters and results itself. Every
 * branch keeps its state in the owner activity rather than in this task, so one instance serves a
 * single screen for one run.
 */
public final class DataLoadTask extends AsyncTask<Object, Object, Object> {
    // Context for the list screens, the exported file in mode 2, the group query in the group list mode.
    public Object payload;

    /**
     * Each mode casts owner to a fixed activity type. Mode 0 expects BulksmsListActivity, 1
     * ContactListActivity, 2 LeadGeneration, 3 MsgLibraryList, 4 WhatsApp and any other mode
     * GroupList. Pairing a mode with the wrong owner causes a ClassCastException inside whichever
     * try block happens to surround the cast.
     */
    public final AppCompatActivity owner;

   /**
    * Created in onPreExecute and dismissed in showResult. In the group mode it is a horizontal bar
    * whose max and progress are also set while the rows are read.
    */
   public ProgressDialog progressDialog;
    // 0 bulk SMS list, 1 contact list, 2 leads Excel export, 3 message library, 4 WhatsApp contacts, otherwise group list.
    public int mode;

   /**
    * The export mode sets no payload here. createLeadsExcel later stores the output File in
    * payload so that showResult can share that same file.
    */
   public DataLoadTask(LeadGeneration generation) {
        owner = generation;
        mode = 2;
    }

   /**
    * Used for modes 0 to 4, where payload is the Context for dialogs, toasts, layout managers and
    * adapters.
    */
   public DataLoadTask(AppCompatActivity activity, Context context, int taskMode) {
        mode = taskMode;
        owner = activity;
        payload = context;
    }

   /**
    * The int argument is ignored, so this behaves exactly like the single-argument GroupList
    * constructor.
    */
   public DataLoadTask(GroupList groupList, int unused) {
      this(groupList);
   }

   /**
    * Mode 5 falls into every default branch. The SQL counts contacts per group through a
    * correlated subquery and exposes the count as the column COUNT, which runInBackground reads by
    * that name.
    */
   public DataLoadTask(GroupList groupList) {
      mode = 5;
      owner = groupList;
      payload = "SELECT group_id, group_name,(SELECT COUNT(*) FROM  Wcontacts_details WHERE contact_group_id=group_id) AS 'COUNT' FROM Wgroup_details";
   }

    /**
     * Writes the owner's leadspojoArrayList to an .xls sheet with a bold header row, one row per
     * lead and two footer rows. It returns "ok" on success; on any exception it returns the
     * message as text, which becomes "null" when there is no message. For example, 3 leads give
     * header row 0, data rows 1 to 3 numbered 1 to 3, a hyperlink row 4 and a URL label row 5,
     * each footer merged across columns 0 to 6.
     */
    private String createLeadsExcel() {
        try {
            String baspPath = SmsDatabaseHelper.getStorageDirectory().getAbsolutePath();
            String filePath = baspPath + "/Smart_SMS";
            File dir = new File(filePath);
            // mkdirs creates the whole path if it is missing; its boolean result is not checked,
            // so a failure shows up later when the workbook is created.
            if (dir.exists() == false) {
                dir.mkdirs();
            }

            String excelPath = baspPath + "/Smart_SMS";
            dir = new File(excelPath);
            File f = new File(dir, "LeadsList_by_ExampleVendor.xls");
            // Stored before the file is written so that showResult in mode 2 can build a content
            // URI for the same path.
            payload = f;
            // Any previous export is deleted first so that each run writes a fresh file; a failed
            // delete is ignored.
            if (f.exists()) {
                try {
                    ((File) payload).delete();
                } catch (Exception ex) {
                }
            }
           WorkbookSettings sett = new WorkbookSettings();
           new Locale("en", "EN");
           WritableWorkbook workbook = Workbook.createWorkbook((File) payload, sett);
            WritableSheet sheet=workbook.createSheet("Leads", 0);
             WritableFont cBold = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
             WritableCellFormat cbfBold =new WritableCellFormat(cBold);

            // Columns 0 to 6 get a header label and a width. Data rows use the same column order:
            // number, name, address, mobile, keyword, location, date.
            Label wcf= new Label(0,0,"SrNo",cbfBold);
            sheet.addCell(wcf);
            sheet.setColumnView(0,7);

             wcf= new Label(1,0,"Name",cbfBold);
            sheet.addCell(wcf);
            sheet.setColumnView(1,25);

             wcf= new Label(2,0,"Address",cbfBold);
            sheet.addCell(wcf);
            sheet.setColumnView(2,25);

             wcf= new Label(3,0,"Mobile",cbfBold);
            sheet.addCell(wcf);
            sheet.setColumnView(3,15);

             wcf= new Label(4,0,"Keyword",cbfBold);
            sheet.addCell(wcf);
            sheet.setColumnView(4,15);

             wcf= new Label(5,0,"Location",cbfBold);
            sheet.addCell(wcf);
            sheet.setColumnView(5,15);

             wcf= new Label(6,0,"Leads At",cbfBold);
            sheet.addCell(wcf);
            sheet.setColumnView(6,15);

            // rNo counts written rows. After the loop it equals the list size, so the footer rows
            // land directly below the last lead.
            int rNo = 0;
            String str = "";

            // With an empty list no data rows are written, and the footers go to rows 1 and 2.
            if (((LeadGeneration) owner).leadspojoArrayList.size() > 0) {
                for (int i = 0; i < ((LeadGeneration) owner).leadspojoArrayList.size(); i++) {
                    // Row 0 holds the header, so the first lead goes to row 1 and its serial
                    // number is 1.
                    rNo = rNo + 1;

                    String iStr = String.valueOf(rNo);
                     wcf= new Label(0,rNo,iStr);
                    sheet.addCell(wcf);

                    str = ((Leadspojo) ((LeadGeneration) owner).leadspojoArrayList.get(i)).getName();
                     wcf= new Label(1,rNo,str);
                    sheet.addCell(wcf);

                    str = ((Leadspojo) ((LeadGeneration) owner).leadspojoArrayList.get(i)).getAddress();
                    wcf= new Label(2,rNo,str);
                    sheet.addCell(wcf);

                    str = ((Leadspojo) ((LeadGeneration) owner).leadspojoArrayList.get(i)).getMobile();
                    wcf= new Label(3,rNo,str);
                    sheet.addCell(wcf);

                    str = ((Leadspojo) ((LeadGeneration) owner).leadspojoArrayList.get(i)).getKeywords();
                    wcf= new Label(4,rNo,str);
                    sheet.addCell(wcf);

                    str = ((Leadspojo) ((LeadGeneration) owner).leadspojoArrayList.get(i)).getLocation();
                    wcf= new Label(5,rNo,str);
                    sheet.addCell(wcf);

                    str = ((Leadspojo) ((LeadGeneration) owner).leadspojoArrayList.get(i)).getDate();
                    wcf= new Label(6,rNo,str);
                    sheet.addCell(wcf);
                }
            }

            // tRow is the first row after the data. The mergeCells call below uses size + 1, which
            // is the same row because rNo ends equal to the size.
            int tRow = rNo + 1;

            // The store listing URL is built from the app's own package name. URL parsing failures
            // are caught by the outer catch and returned as the error text.
            String nstr = "https://play.google.com/store/apps/details?id=" + ((LeadGeneration) owner).context.getPackageName();
            URL surl = new URL(nstr);

            // The hyperlink covers only cell (0, tRow). The merge then spans that row across
            // columns 0 to 6 so the description shows in one wide cell.
            WritableHyperlink hyperlink = new WritableHyperlink(0, tRow, 0, tRow, surl);
            hyperlink.setDescription(" --- Crafted by Smart SMS App --- ");
                sheet.mergeCells(0, ((LeadGeneration) owner).leadspojoArrayList.size() + 1, 6, ((LeadGeneration) owner).leadspojoArrayList.size() + 1);
                sheet.addHyperlink(hyperlink);

            // The last row reuses the same URL as plain text in a larger blue bold font, merged
            // across the same seven columns.
            cBold = new WritableFont(WritableFont.ARIAL, 15, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLUE);
            cbfBold =new WritableCellFormat(cBold);

            int s=((LeadGeneration) owner).leadspojoArrayList.size()+2;
            String isturl = "https://play.google.com/store/apps/details?id=" + ((LeadGeneration) owner).context.getPackageName();

             wcf= new Label(0,s,isturl,cbfBold);
             sheet.mergeCells(0, ((LeadGeneration) owner).leadspojoArrayList.size() + 2, 6, ((LeadGeneration) owner).leadspojoArrayList.size() + 2);

            sheet.addCell(wcf);
            // write must come before close, or the workbook's content is not written to the file.
            workbook.write();
            workbook.close();


        } catch (Exception ex3) {
            return "" + ex3.getMessage();
        }
        // "ok" is the only value showResult treats as success in mode 2.
        return "ok";
    }

    /**
     * Mode 0 background work: it refills the static BulksmsListActivity.messageList according to
     * the owner's messageType. "call" reads the call log, "sms" copies the selected contacts, and
     * any other value reads phone contacts with Blocked.blockedNumbers as a cache.
     */
    private String  loadBulksmsContacts() {

        try {
            // messageList is static, so it is cleared first; otherwise entries from an earlier run
            // would stay in the list.
            BulksmsListActivity.messageList.clear();
        } catch (Exception e) {
        }

        try {
            if (((BulksmsListActivity) owner).messageType.equals("call")) {
                // Rows come newest first because of the DATE DESC sort order.
                Cursor managedCursor = ((BulksmsListActivity) owner).managedQuery(android.provider.CallLog.Calls.CONTENT_URI, null, null, null, android.provider.CallLog.Calls.DATE + " DESC");
                int number = managedCursor.getColumnIndex(android.provider.CallLog.Calls.NUMBER);
                int type = managedCursor.getColumnIndex(android.provider.CallLog.Calls.TYPE);
                int date = managedCursor.getColumnIndex(android.provider.CallLog.Calls.DATE);
                int duration = managedCursor.getColumnIndex(android.provider.CallLog.Calls.DURATION);
                while (managedCursor.moveToNext()) {
                    String phNumber = managedCursor.getString(number);
                    String callType = managedCursor.getString(type);
                    String callDate = managedCursor.getString(date);
                    // callDayTime and callDuration are read but not used when building the model.
                    Date callDayTime = new Date(Long.valueOf(callDate));
                    String callDuration = managedCursor.getString(duration);
                    String dir = null;
                    // TYPE is stored as a number. A type other than outgoing, incoming or missed
                    // leaves dir null, and concatenation then shows it as "(null)".
                    int dircode = Integer.parseInt(callType);
                    switch (dircode) {
                        case CallLog.Calls.OUTGOING_TYPE:
                            dir = "Out";
                            break;

                        case CallLog.Calls.INCOMING_TYPE:
                            dir = "Inc";
                            break;

                        case CallLog.Calls.MISSED_TYPE:
                            dir = "Mis";
                            break;
                    }
                    ((BulksmsListActivity) owner).model = new Bulksms_model();
                    // Look up the saved contact name for the caller's number
                    Context context = (BulksmsListActivity) owner;
                    // PhoneLookup matches the raw call-log number against saved contacts. If
                    // nothing matches, moveToFirst is false and the name becomes empty, giving
                    // labels such as "(Inc)".
                    Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phNumber));
                    Cursor nameCursor = context.getContentResolver().query(lookupUri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
                    String contactName = nameCursor.moveToFirst() ? nameCursor.getString(0) : "";
                    nameCursor.close();
                    ((BulksmsListActivity) owner).model.setName(contactName + "(" + dir + ")");
                    ((BulksmsListActivity) owner).model.setType(((BulksmsListActivity) owner).messageType);
                    ((BulksmsListActivity) owner).model.setNumber(phNumber);
                    ((BulksmsListActivity) owner).model.setChecked(false);
                    // The same model field on the owner is reassigned on each row, so only the
                    // list keeps every entry.
                    BulksmsListActivity.messageList.add(((BulksmsListActivity) owner).model);
                }
                managedCursor.close();
            } else if (((BulksmsListActivity) owner).messageType.equals("sms")) {
                // Entries picked on the select-contacts screen start checked, unlike the call-log
                // and contact branches where checked is false.
                for (int i = 0; i < SelectContactsActivity.SELECTED_CONTACTS.size(); i++) {
                    ((BulksmsListActivity) owner).model = new Bulksms_model();
                    ((BulksmsListActivity) owner).model.setName(((ContactItem) SelectContactsActivity.SELECTED_CONTACTS.get(i)).name);
                    ((BulksmsListActivity) owner).model.setType(((BulksmsListActivity) owner).messageType);
                    ((BulksmsListActivity) owner).model.setNumber(((ContactItem) SelectContactsActivity.SELECTED_CONTACTS.get(i)).number);
                    ((BulksmsListActivity) owner).model.setChecked(true);
                    BulksmsListActivity.messageList.add(((BulksmsListActivity) owner).model);
                }
            } else {
                // The static map, keyed by number and holding names, doubles as a cache. When it
                // is empty it is filled from the contacts provider. Once filled, later runs
                // rebuild the list from it without querying, in the map's iteration order rather
                // than by name.
                HashMap numbers = Blocked.blockedNumbers;
                if (numbers.isEmpty()) {
                    ((BulksmsListActivity) owner).cursor = ((BulksmsListActivity) owner).getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
                    if (((BulksmsListActivity) owner).cursor != null) {
                        // mobileNumber receives the display name and pendingText receives the last
                        // ten digits of the number, as the two statements below show.
                        while (((BulksmsListActivity) owner).cursor.moveToNext()) {
                            ((BulksmsListActivity) owner).mobileNumber = ((BulksmsListActivity) owner).cursor.getString(((BulksmsListActivity) owner).cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            ((BulksmsListActivity) owner).pendingText = CommonHelper.lastTenDigits(((BulksmsListActivity) owner).cursor.getString(((BulksmsListActivity) owner).cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                            ((BulksmsListActivity) owner).model = new Bulksms_model();
                            ((BulksmsListActivity) owner).model.setName(((BulksmsListActivity) owner).mobileNumber);
                            ((BulksmsListActivity) owner).model.setType(((BulksmsListActivity) owner).messageType);
                            ((BulksmsListActivity) owner).model.setNumber(((BulksmsListActivity) owner).pendingText);
                            ((BulksmsListActivity) owner).model.setChecked(false);
                            // Keying by the trimmed number removes duplicates. Two contacts whose
                            // numbers share the same last ten digits keep only the first by name
                            // order, and the map keeps that first name.
                            if (!Blocked.blockedNumbers.containsKey(((BulksmsListActivity) owner).model.getNumber())) {
                                Blocked.blockedNumbers.put(((BulksmsListActivity) owner).model.getNumber(), ((BulksmsListActivity) owner).model.getName());
                                BulksmsListActivity.messageList.add(((BulksmsListActivity) owner).model);
                            }
                        }
                        ((BulksmsListActivity) owner).cursor.close();
                    }
                } else {
                    // The raw-typed map is cast so its entries can be iterated. Keys and values
                    // are cast to String, matching what the empty-map branch puts in.
                    for (Map.Entry entry : (Set<Map.Entry>) numbers.entrySet()) {
                        ((BulksmsListActivity) owner).pendingText = CommonHelper.lastTenDigits((String) entry.getKey());
                        ((BulksmsListActivity) owner).mobileNumber = (String) entry.getValue();
                        ((BulksmsListActivity) owner).model = new Bulksms_model();
                        ((BulksmsListActivity) owner).model.setName(((BulksmsListActivity) owner).mobileNumber);
                        ((BulksmsListActivity) owner).model.setType(((BulksmsListActivity) owner).messageType);
                        ((BulksmsListActivity) owner).model.setNumber(((BulksmsListActivity) owner).pendingText);
                        ((BulksmsListActivity) owner).model.setChecked(false);
                        BulksmsListActivity.messageList.add(((BulksmsListActivity) owner).model);
                    }
                }
            }
            // Any exception inside the branches skips this line; its message is logged and
            // returned, and showResult shows it in a toast.
            return "ok";
        } catch (Exception ex) {
            Log.e("doInBackground_err!!!", "" + ex.getMessage());
            return "" + ex.getMessage();
        }
    }
    /**
     * super.onPreExecute is called inside each case. Every mode shows a spinner dialog except the
     * group mode, which shows a horizontal bar because the background loop reports a count.
     */
    @Override
    public final void  onPreExecute() {
        switch (mode){
            case 0:
                super.onPreExecute();
                // payload is the Context passed through the three-argument constructor. Modes 0
                // and 1 make the dialog non-cancelable, so it stays until showResult dismisses it.
                progressDialog = new ProgressDialog((Context) payload);
                progressDialog.setTitle("Please Wait...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(false);
                progressDialog.show();
                break;
            case 1:
                super.onPreExecute();
                progressDialog = new ProgressDialog((Context) payload);
                progressDialog.setTitle("Please Wait...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(false);
                progressDialog.show();
                break;

                case 2:
                    super.onPreExecute();
                    try {
                        // Mode 2 takes its Context from the LeadGeneration owner because payload
                        // is not set yet. Any failure while showing the dialog is swallowed, and
                        // showResult's dismiss is guarded for the same reason.
                        progressDialog = new ProgressDialog(((LeadGeneration) owner).context);
                        progressDialog.setMessage("Excel Creation...");
                        progressDialog.setCancelable(false);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    } catch (Exception ex) {
                    }
                    break;
            case 3:
                super.onPreExecute();
                progressDialog = new ProgressDialog((Context) payload);
                progressDialog.setTitle("Please Wait...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // Modes 3 and 4 let the user cancel the dialog with back. That only closes the
                // dialog; the task keeps running.
                progressDialog.setCancelable(true);
                progressDialog.show();
                // The library items are cleared here on the UI thread before the background query
                // adds to the same list.
                try {
                    ((MsgLibraryList) owner).items.clear();
                } catch (Exception ex) {
                }
                break;
            case 4:
                super.onPreExecute();

                progressDialog = new ProgressDialog((Context) payload);
                progressDialog.setTitle("Please Wait...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(true);
                progressDialog.show();
                break;
                default:
                    super.onPreExecute();

                    // GroupList supplies its own activity field as the Context; the max is set
                    // later from the cursor count.
                    progressDialog = new ProgressDialog(((GroupList) owner).activity);
                    progressDialog.setMessage("Group List Preparing ..");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setProgress(0);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    break;
        }
    }

   /**
    * Only mode 5 publishes progress. Its values array is the Integer[] passed to publishProgress,
    * so the cast holds and element 0 is the running row count.
    */
   @Override
   public final void onProgressUpdate(Object... values) {
      switch(this.mode) {
          case 5:
        Integer[] progress = (Integer[]) values;
        this.progressDialog.setProgress(progress[0]);
        break;
        default:
            super.onProgressUpdate(values);

      }

   }



    /**
     * Every branch makes the same call; the mode is checked inside runInBackground. The varargs
     * array is cast to String[], so execute must be called with String arguments or none.
     */
    @Override
    public final Object doInBackground(Object... values) {
      switch(this.mode) {
         case 0:
            return this.runInBackground((String[])values);
         case 1:
             return this.runInBackground((String[])values);

         case 2:
             return this.runInBackground((String[])values);
         case 3:
             return this.runInBackground((String[])values);
         case 4:
             return this.runInBackground((String[])values);
         default:
            return this.runInBackground((String[])values);
      }
   }

    /**
     * Every branch makes the same call. A null result from the group mode passes through the
     * String cast without error.
     */
    @Override
    public final void onPostExecute(Object values) {

        switch(this.mode) {
            case 0:
                this.showResult((String)values);
                break;
                case 1:
                    this.showResult((String)values);
                    break;
                    case 2:
                        this.showResult((String)values);
                        break;
             case 3:
                this.showResult((String)values);
                break;
            case 4:
                this.showResult((String)values);
                break;
            default:
                this.showResult((String)values);
                break;
        }

    }

    /**
     * Runs on the background thread and dispatches on mode. Modes 0 and 2 call helper methods,
     * modes 1, 3 and 4 are handled inline and return "ok" or an error message, and any other mode
     * loads groups and returns null.
     */
    public final String runInBackground(String... values) {

        if (mode==0) {
            return this.loadBulksmsContacts();
        }

        // Mode 1 fills the owner's contacts list from the call log when contactType is "call".
        // Otherwise it uses phone contacts or the Blocked.blockedNumbers map, marking numbers
        // already present in the SMS_CallBlock table as checked.
        if (mode==1) {

// Cleared first so a reload replaces the list rather than appending to it.
try {
    ((ContactListActivity) owner).contacts.clear();
} catch (Exception ex) {
}

        try {
            if (((ContactListActivity) owner).contactType.equals("call")) {
                // Call-log entries carry only a number, with no name and no removal of duplicates.
                // A number called several times appears several times.
                Cursor managedCursor = ((ContactListActivity)owner).managedQuery(android.provider.CallLog.Calls.CONTENT_URI, null, null, null, android.provider.CallLog.Calls.DATE + " DESC");
                int number = managedCursor.getColumnIndex(android.provider.CallLog.Calls.NUMBER);
                int type = managedCursor.getColumnIndex(android.provider.CallLog.Calls.TYPE);
                int date = managedCursor.getColumnIndex(android.provider.CallLog.Calls.DATE);
                int duration = managedCursor.getColumnIndex(android.provider.CallLog.Calls.DURATION);
                while (managedCursor.moveToNext()) {
                    String phNumber = managedCursor.getString(number);
                    String callType = managedCursor.getString(type);
                    String callDate = managedCursor.getString(date);
                    Date callDayTime = new Date(Long.valueOf(callDate));
                    String callDuration = managedCursor.getString(duration);
                    int dircode = Integer.parseInt(callType);

                    ((ContactListActivity) owner).selectedContact = new ContactGeterSeter();
                    ((ContactListActivity) owner).selectedContact.setNumber(phNumber);
                    ((ContactListActivity) owner).selectedContact.setChecked(false);
                    ((ContactListActivity) owner).contacts.add(((ContactListActivity) owner).selectedContact);
                }
                managedCursor.close();
            } else {
                HashMap numbers = Blocked.blockedNumbers;
                // Unlike mode 0, this branch reads from the static map but never writes to it.
                // Duplicates are removed with a local set, so the map stays empty and contacts are
                // queried on every run.
                if (numbers.isEmpty()) {
                    ((ContactListActivity) owner).cursor = ((ContactListActivity) owner).getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");

                    // Holds last-ten-digit numbers already added; the first contact by name order
                    // wins for a shared number.
                    Set<String> checkNumber = new HashSet<>();

                    // title receives the trimmed number and query the display name, as the next
                    // two statements show.
                    while (((ContactListActivity) owner).cursor.moveToNext()) {
                       ((ContactListActivity) owner).title = CommonHelper.lastTenDigits(((ContactListActivity) owner).cursor.getString(((ContactListActivity) owner).cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                        ((ContactListActivity) owner).query = ((ContactListActivity) owner).cursor.getString(((ContactListActivity) owner).cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        ((ContactListActivity) owner).selectedContact = new ContactGeterSeter();
                        ((ContactListActivity) owner).selectedContact.setName(((ContactListActivity) owner).query);
                        ((ContactListActivity) owner).selectedContact.setNumber(((ContactListActivity) owner).title);
                        ((ContactListActivity) owner).selectedContact.setChecked(false);

                        // Numbers already in the call block table start checked
                        if (!CommonHelper.queryString(((ContactListActivity) owner).database, "select ph_number from SMS_CallBlock where ph_number=" + DatabaseUtils.sqlEscapeString(((ContactListActivity) owner).title)).equals("0"))
                            ((ContactListActivity) owner).selectedContact.setChecked(true);

                        // The call-block lookup above runs for every row, duplicates included,
                        // before this check drops repeated numbers.
                        if (!checkNumber.contains(((ContactListActivity) owner).title)) {
                            ((ContactListActivity) owner).contacts.add(((ContactListActivity) owner).selectedContact);
                            checkNumber.add(((ContactListActivity) owner).title);
                        }
                    }
                    if (((ContactListActivity) owner).cursor != null)
                        ((ContactListActivity) owner).cursor.close();
                } else {
                    // Map order decides list order here. Entries are not checked for duplicates
                    // because map keys are already unique.
                    for (Map.Entry entry : (Set<Map.Entry>) numbers.entrySet()) {
                       ((ContactListActivity) owner).title = CommonHelper.lastTenDigits((String) entry.getKey());
                        ((ContactListActivity) owner).query = (String) entry.getValue();
                        ((ContactListActivity) owner).selectedContact = new ContactGeterSeter();
                        ((ContactListActivity) owner).selectedContact.setName(((ContactListActivity) owner).query);
                        ((ContactListActivity) owner).selectedContact.setNumber(((ContactListActivity) owner).title);
                        ((ContactListActivity) owner).selectedContact.setChecked(false);
                        // sqlEscapeString quotes the number for the SQL text. Any result other
                        // than "0" from queryString marks the contact checked.
                        if (!CommonHelper.queryString(((ContactListActivity) owner).database, "select ph_number from SMS_CallBlock where ph_number=" + DatabaseUtils.sqlEscapeString(((ContactListActivity) owner).title)).equals("0"))
                            ((ContactListActivity) owner).selectedContact.setChecked(true);

                        ((ContactListActivity) owner).contacts.add(((ContactListActivity) owner).selectedContact);
                    }
                }
            }
            // The returned string goes to showResult, where "ok" builds the list and anything else
            // is shown as a toast.
            return "ok";
        } catch (Exception ex) {
            Log.e("doInBackground_err!!!", "" + ex.getMessage());
            return "" + ex.getMessage();
        }
    }

        // Mode 2 does the whole export in createLeadsExcel and returns its result directly.
        if(mode==2){return this.createLeadsExcel();}

      // Mode 3 reads message-library rows from the table named by the owner's tableName, excluding
      // WhatsApp rows and rows whose efrom is 'D'. The items are appended to the list that
      // onPreExecute cleared.
      if(mode==3){
         String result = "";
         try {
            // tableName is joined into the SQL text, so it has to be a valid table name on the
            // owner's database.
            String dbQuery = "Select authKey,edate,efrom,isused,msg,msgid,type,usedtype,usedtypeintI,usedtypeintM,usedtypeintO from " + ((MsgLibraryList) owner).tableName + "  where usedtype!='whatsapp' and efrom!='D'";
            Cursor cursor = ((MsgLibraryList)owner).database.rawQuery(dbQuery, null);
            Log.e("doInBackground!!!", "" + cursor.getCount());
            // With zero rows the loop is skipped, result is still "ok", and the adapter is built
            // over an empty list.
            if (cursor.getCount() > 0) {
               while (cursor.moveToNext()) {
                  // Prefixing with "" turns a SQL NULL column into the text "null" instead of a
                  // null reference.
                  String authKey = "" + cursor.getString(0);
                  String edate = "" + cursor.getString(1);
                  String efrom = "" + cursor.getString(2);
                  String isused = "" + cursor.getString(3);
                  String msg = "" + cursor.getString(4);
                  String msgid = "" + cursor.getString(5);
                  String type = "" + cursor.getString(6);
                  String usedtype = "" + cursor.getString(7);
                  String usedtypeintI = "" + cursor.getString(8);
                  String usedtypeintM = "" + cursor.getString(9);
                  String usedtypeintO = "" + cursor.getString(10);
                  // Constructor arguments follow the column order of the SELECT, from authKey to
                  // usedtypeintO.
                  MessageLibrary_m library = new MessageLibrary_m(authKey, edate, efrom, isused, msg, msgid, type, usedtype, usedtypeintI, usedtypeintM, usedtypeintO);
                  ((MsgLibraryList) owner).items.add(library);
               }
            }
            cursor.close();
            result = "ok";
         } catch (Exception ex2) {
            Log.e("doInBackground_err!!!", "" + ex2.getMessage());
            result = "" + ex2.getMessage();
         }

         // Returned after the catch, so an error gives the exception message instead of "ok".
         return result;
      }else if(mode==4){

         // Mode 4 fills the WhatsApp owner's contacts with every phone number, spaces removed,
         // sorted by display name. Numbers that match after removing spaces are kept once.
         try {
            ((WhatsApp) owner).cursor = ((WhatsApp)owner).getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            Set<String> checkNumber = new HashSet<>();
            // selectedNumber receives the display name and searchQuery receives the number, as the
            // statements below show.
            while (((WhatsApp) owner).cursor.moveToNext()) {
               ((WhatsApp) owner).selectedNumber = ((WhatsApp) owner).cursor.getString(((WhatsApp) owner).cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
               ((WhatsApp) owner).searchQuery = ((WhatsApp) owner).cursor.getString(((WhatsApp) owner).cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll(" ", "");
               ((WhatsApp) owner).selectedContact = new ContactGeterSeter();
               ((WhatsApp) owner).selectedContact.setName(((WhatsApp) owner).selectedNumber);
               ((WhatsApp) owner).selectedContact.setNumber(((WhatsApp) owner).searchQuery);
               ((WhatsApp) owner).selectedContact.setChecked(false);
               // Deduplication is by the exact space-free number, and the first contact in name
               // order keeps it.
               if (!checkNumber.contains(((WhatsApp) owner).searchQuery)) {
                  ((WhatsApp) owner).contacts.add(((WhatsApp) owner).selectedContact);
                  checkNumber.add(((WhatsApp) owner).searchQuery);
               }
            }
            ((WhatsApp) owner).cursor.close();
         } catch (Exception ex) {
            Log.e("doInBackground_err!!!", "" + ex.getMessage());
            return "" + ex.getMessage();
         }
         return "ok";
      }


      // The remaining modes load contact groups by running the SQL from payload on the GroupList
      // database. Each row is converted into a GalleryCategory, and progress is published per row;
      // any failure is swallowed.
      try{
      Cursor groupCursor = ((GroupList) owner).database.rawQuery((String)payload, (String[])null);

      // groups is cleared only when the query returned a cursor, so a failed query leaves the
      // previous list in place.
      if (groupCursor != null) {
         try{
        ((GroupList)owner).groups.clear();}catch(Exception e){}
         this.progressDialog.setProgress(0);
         // The bar's maximum equals the row count, so after the last row the progress equals the
         // max.
         this.progressDialog.setMax(groupCursor.getCount());
         int i = 0;

         while(true) {
            String groupName;
            String groupCount;
            // The cursor is closed only on normal exit from the loop; an exception thrown outside
            // the per-row try leaves it to the outer catch.
            if (!groupCursor.moveToNext()) {
               groupCursor.close();
               break;
            }
            // A row that fails to convert is skipped, but the counter still advances, so progress
            // still reaches the max.
            try{
            ArrayList groupItems = ((GroupList)owner).groups;

            String groupId = "" + groupCursor.getString(groupCursor.getColumnIndex("group_id"));
            groupName = "" + groupCursor.getString(groupCursor.getColumnIndex("group_name"));
            // COUNT comes from the subquery alias, so a group with three contacts shows as "3
            // contacts".
            groupCount = groupCursor.getString(groupCursor.getColumnIndex("COUNT")) + " contacts";
            GalleryCategory category = new GalleryCategory();
            category.id = groupId;
            category.name = groupName;
            category.count = groupCount;
            groupItems.add(category);
            }catch(Exception e){}
            Integer[] progress = new Integer[1];
            i++;
            progress[0] = i;
            publishProgress(progress);
         }
      }}catch(Exception e){}


      // The group mode always returns null. Its showResult branch ignores the result and decides
      // only by whether groups is empty.
      return null;
   }

    /**
     * Runs on the UI thread after the background work. Each case dismisses the dialog, then either
     * attaches an adapter over the list filled in the background or shows the error. A null result
     * leads to a generic toast in modes 0, 1, 3 and 4.
     */
    public final void showResult(String result) {

            switch (mode) {
                case 0:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (result != null) {
                        if (result.equals("ok")) {
                            // A new adapter is built over the static messageList, with the
                            // activity passed as its third argument. Any failure while setting up
                            // the view is swallowed, so the screen simply stays without a list.
                            try {
                                ((BulksmsListActivity) owner).messageRecyclerView.setLayoutManager(new LinearLayoutManager((Context) payload, RecyclerView.VERTICAL, false));
                                ((BulksmsListActivity) owner).messageRecyclerView.setVisibility(View.VISIBLE);
                                ((BulksmsListActivity) owner).messageRecyclerView.setHasFixedSize(true);
                                ((BulksmsListActivity) owner).adapter = new BulkSmsAdapter(((Context) payload), BulksmsListActivity.messageList, ((BulksmsListActivity) owner));
                                ((BulksmsListActivity) owner).adapter.notifyDataSetChanged();
                                ((BulksmsListActivity) owner).messageRecyclerView.setAdapter(((BulksmsListActivity) owner).adapter);
                            } catch (Exception ex) {
                            }
                        } else {
                            // Non-"ok" strings are error messages from the background step and are
                            // shown as they are.
                            Toast.makeText((Context) payload, result, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText((Context) payload, "Something Went wrong, Try Again", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 1:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (result != null) {
                        if (result.equals("ok")) {
                            try {
                                ((ContactListActivity) owner).recyclerView.setLayoutManager(new LinearLayoutManager((Context) payload, RecyclerView.VERTICAL, false));
                                ((ContactListActivity) owner).recyclerView.setVisibility(View.VISIBLE);
                                ((ContactListActivity) owner).recyclerView.setHasFixedSize(true);
                                ((ContactListActivity) owner).adapter = new MainListAdapter(((Context) payload), ((ContactListActivity) owner).contacts);
                                ((ContactListActivity) owner).adapter.notifyDataSetChanged();
                                ((ContactListActivity) owner).recyclerView.setAdapter(((ContactListActivity) owner).adapter);
                            } catch (Exception ex) {
                            }
                        } else {
                            Toast.makeText((Context) payload, result, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText((Context) payload, "Something Went wrong, Try Again", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 2:
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ex) {
                    }
                    if (result != null) {
                        try {
                            if (result.equals("ok")) {
                                try {
                                    // The authority string must match a FileProvider declared for
                                    // the app, and the file must sit under one of its configured
                                    // paths; otherwise this throws and the message is shown as a
                                    // toast.
                                    Uri fileUri = FileProvider.getUriForFile(((LeadGeneration) owner).context, "articulate.mitra.message.fileprovider", (File) payload);

                                    try {
                                        // It first tries to open the file in a spreadsheet viewer.
                                        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app
                                        // read the content URI.
                                        Intent in2 = new Intent("android.intent.action.VIEW");
                                        in2.setDataAndType(fileUri, "application/vnd.ms-excel");
                                        in2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        ((LeadGeneration) owner).context.startActivity(in2);
                                    } catch (Exception ex2) {
                                        try {
                                            // If nothing can view the file, it is offered through
                                            // a send intent instead. If launching that fails too,
                                            // a chooser is tried. Only a failure of the chooser
                                            // reaches the toast below.
                                            Intent in3 = new Intent("android.intent.action.SEND");
                                            in3.setDataAndType(fileUri, "application/vnd.ms-excel");
                                            in3.putExtra("android.intent.extra.STREAM", fileUri);

                                            try {
                                                ((LeadGeneration) owner).context.startActivity(in3);
                                            } catch (Exception ex3) {
                                                Intent chooser = Intent.createChooser(in3, "Choose Share Option");
                                                ((LeadGeneration) owner).context.startActivity(chooser);
                                            }
                                        } catch (Exception ex4) {
                                            Toast.makeText(((LeadGeneration) owner).context, "" + ex4.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (Exception ex5) {
                                    Toast.makeText(((LeadGeneration) owner).context, "" + ex5.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Errors from createLeadsExcel are shown with an "ERROR : "
                                // prefix. A null result shows nothing in this mode.
                                Toast.makeText(((LeadGeneration) owner).context, "ERROR : " + result, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex6) {
                            Toast.makeText(((LeadGeneration) owner).context, "" + ex6.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 3:
                    // Log.e is given the result as its message before the null check; the mode 3
                    // background step always returns a non-null string.
                    Log.e("onPostExecute!!!", result);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (result != null) {
                        if (result.equals("ok")) {
                            try {
                                // The adapter receives the same type string that selected it. A
                                // type other than these three keeps whatever listener the owner
                                // already had when it is attached below.
                                if (((MsgLibraryList) owner).type.equals("outgoing")) {
                                    ((MsgLibraryList) owner).listener = new MessageLibraryAdapter((Context) payload, ((MsgLibraryList) owner).items, "outgoing", ((MsgLibraryList) owner), ((MsgLibraryList) owner).isWhatsApp);
                                } else if (((MsgLibraryList) owner).type.equals("incoming")) {
                                    ((MsgLibraryList) owner).listener = new MessageLibraryAdapter((Context) payload, ((MsgLibraryList) owner).items, "incoming", ((MsgLibraryList) owner), ((MsgLibraryList) owner).isWhatsApp);
                                } else if (((MsgLibraryList) owner).type.equals("missed")) {
                                    ((MsgLibraryList) owner).listener = new MessageLibraryAdapter((Context) payload, ((MsgLibraryList) owner).items, "missed", ((MsgLibraryList) owner), ((MsgLibraryList) owner).isWhatsApp);
                                }
                                ((MsgLibraryList) owner).recyclerView.setAdapter(((MsgLibraryList) owner).listener);
                                ((MsgLibraryList) owner).listener.notifyDataSetChanged();
                            } catch (Exception ex) {
                            }
                        } else {
                            Toast.makeText((Context) payload, result, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText((Context) payload, "Something Went wrong, Try Again", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (result != null) {
                        if (result.equals("ok")) {
                            try {
                                ((WhatsApp) owner).recyclerView.setLayoutManager(new LinearLayoutManager((Context) payload, RecyclerView.VERTICAL, false));
                                ((WhatsApp) owner).recyclerView.setVisibility(View.VISIBLE);
                                ((WhatsApp) owner).recyclerView.setHasFixedSize(true);
                                ((WhatsApp) owner).adapter = new WhatsAppContactAdapter((Context) payload, ((WhatsApp) owner).contacts, (WhatsApp) owner);
                                ((WhatsApp) owner).adapter.notifyDataSetChanged();
                                ((WhatsApp) owner).recyclerView.setAdapter(((WhatsApp) owner).adapter);
                            } catch (Exception ex) {
                                // Setup failures in this mode are passed to ErrorLogger instead of
                                // being silently dropped.
                                ErrorLogger.logError(ex, new StringBuilder(""), "doWork!!!");
                            }
                        } else {
                            Toast.makeText((Context) payload, result, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText((Context) payload, "Something Went wrong, Try Again", Toast.LENGTH_SHORT).show();
                    }
                    break;
                    default:
                    // The group mode ignores result; whether the adapter is attached depends only
                    // on the groups list filled in the background.
                    super.onPostExecute((Object) result);

                    try{
                        progressDialog.dismiss();

                        // MultiTypeListAdapter gets view type 2 for the group list, and the static
                        // totalText shows the group count, for example "Total Groups: 4".
                        if (!((GroupList)owner).groups.isEmpty()) {
                           ((GroupList)owner).groupsLoader = new MultiTypeListAdapter(2, ((GroupList)owner).activity, ((GroupList)owner).groups);
                           ((GroupList)owner).recyclerView.setAdapter(((GroupList)owner).groupsLoader);
                           GroupList.totalText.setText("Total Groups: " + String.valueOf(((GroupList)owner).groups.size()));
                        } else {
                           // An empty list, including one left empty by a failed query, only shows
                           // a toast and leaves the recycler view as it was.
                           Toast.makeText(((GroupList)owner).activity, "NO Groups Found!!!", Toast.LENGTH_SHORT).show();
                        }
                    }catch(Exception e){}
            }


    }

}
