package common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import articulate.mitra.message.model.ContactsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends each contact's text (its details) to its number through SmsManager on the chosen SIM
 * (index 0 or 1 among the active subscriptions), waiting the given delay between two messages.
 * A progress dialog counts the sends; the result is shown as a toast.
 */
public final class SendSmsTask extends AsyncTask<Void, Integer, Integer> {
    public final Context context;
    public final ArrayList<ContactsModel> contacts;
    public final long delayMillis;
    public final int simIndex;
    public ProgressDialog progressDialog;
    public String error;

    public SendSmsTask(Context context, ArrayList<ContactsModel> contacts, long delayMillis, int simIndex) {
        this.context = context;
        this.contacts = contacts;
        this.delayMillis = delayMillis;
        this.simIndex = simIndex;
    }

    /** The SmsManager of the chosen SIM; the default one when that SIM is not found. */
    public final SmsManager smsManager() {
        try {
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
                List<SubscriptionInfo> subscriptions = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
                if (subscriptions != null && subscriptions.size() > simIndex) {
                    return SmsManager.getSmsManagerForSubscriptionId(subscriptions.get(simIndex).getSubscriptionId());
                }
            }
        } catch (Exception e) {
        }
        return SmsManager.getDefault();
    }

    @Override
    public final void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Sending SMS...");
        progressDialog.setMessage("0/" + contacts.size());
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public final Integer doInBackground(Void... params) {
        int sent = 0;
        SmsManager manager = smsManager();
        for (int i = 0; i < contacts.size(); i++) {
            ContactsModel contact = contacts.get(i);
            try {
                if (i > 0) {
                    Thread.sleep(delayMillis);
                }
                ArrayList<String> parts = manager.divideMessage(contact.getDetails());
                manager.sendMultipartTextMessage(contact.getContact(), null, parts, null, null);
                sent++;
                publishProgress(sent);
            } catch (Exception e) {
                error = e.getMessage();
            }
        }
        return sent;
    }

    @Override
    public final void onProgressUpdate(Integer... values) {
        progressDialog.setMessage(values[0] + "/" + contacts.size());
    }

    @Override
    public final void onPostExecute(Integer sent) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (error == null) {
            Toast.makeText(context, "SMS sent to " + sent + " numbers", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Sent " + sent + "/" + contacts.size() + "\n" + error, Toast.LENGTH_SHORT).show();
        }
    }
}
