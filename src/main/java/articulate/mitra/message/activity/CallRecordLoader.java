package articulate.mitra.message.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.widget.Toast;

import app.adapter.ContactAdapter;

import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.CallRecord_m;

import java.util.ArrayList;

/**
 * Loads the send history ContactView shows: the rows of its record table (SMS_CallRecordModel or
 * W_CallRecordModel) of the chosen kind (a call type, one SIM or app, or "Total"), for today or,
 * once a date range was chosen (flag), for that range. Each row carries whether its number is
 * blocked and its contact name.
 */
public final class CallRecordLoader extends AsyncTask<String, Object, String> {
    public final ContactView contactView;
    public final Context context;
    public final int mode;
    public ProgressDialog progressDialog;

    public CallRecordLoader(ContactView contactView, Context context, int mode) {
        this.contactView = contactView;
        this.context = context;
        this.mode = mode;
    }

    /** The column and value the chosen kind filters on, or null for every row ("Total"). */
    public final String[] kindFilter() {
        String message = "" + contactView.message;
        if (message.equals("Sim1SMS")) {
            return new String[]{"flag", contactView.isWhatsApp ? "com.whatsapp" : "0"};
        }
        if (message.equals("Sim2SMS")) {
            return new String[]{"flag", contactView.isWhatsApp ? "com.whatsapp.w4b" : "1"};
        }
        if (message.equals("Total")) {
            return null;
        }
        return new String[]{"call_type", message};
    }

    @Override
    public final void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Please Wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    public final String doInBackground(String... params) {
        try {
            String from = CommonHelper.getCurrentDateIso();
            String to = from;
            if (contactView.flag) {
                from = contactView.fromDateText.getText().toString();
                to = contactView.toDateText.getText().toString();
            }
            String[] filter = kindFilter();
            String sql = "Select call_date, call_date1, call_duration, call_save, call_type, flag, message_send, ph_number, whatsapp from "
                    + contactView.callRecordModel + " where call_date >= ? and call_date <= ?";
            String[] args = new String[]{from, to};
            if (filter != null) {
                sql = sql + " and " + filter[0] + " = ?";
                args = new String[]{from, to, filter[1]};
            }
            contactView.items.clear();
            Cursor cursor = contactView.database.rawQuery(sql + " order by rowid desc", args);
            while (cursor.moveToNext()) {
                String number = cursor.getString(7);
                String blocked = CommonHelper.queryString(contactView.database, "Select ph_number from SMS_CallBlock where ph_number='" + CommonHelper.lastTenDigits(number) + "'");
                String name = contactName(number);
                contactView.items.add(new CallRecord_m(cursor.getString(0), cursor.getString(1), "", cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), number,
                        cursor.getString(8), blocked.equals("0") ? "n" : "y", name, name != null));
            }
            cursor.close();
            return "ok";
        } catch (Exception e) {
            return "" + e.getMessage();
        }
    }

    /** The saved contact name of a number, or null. */
    public final String contactName(String number) {
        try {
            Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            String name = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
            if (cursor != null) {
                cursor.close();
            }
            return name;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final void onPostExecute(String result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (!result.equals("ok")) {
            Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
            return;
        }
        if (contactView.flag) {
            contactView.dateSelectorText.setText(contactView.fromDateText.getText() + " - " + contactView.toDateText.getText());
        }
        contactView.contactAdapter = new ContactAdapter(context, "" + contactView.message, contactView.isWhatsApp ? "WhatsApp" : "SMS",
                contactView.callRecordModel, contactView.items);
        contactView.recyclerView.setAdapter(contactView.contactAdapter);
        contactView.countText.setText(String.valueOf(contactView.items.size()));
    }
}
