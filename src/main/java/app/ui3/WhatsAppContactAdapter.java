/*
 * Contact list adapter that shows each contact's name and number and attaches a click listener per
 * row. It also offers a static helper that opens a WhatsApp chat for a phone number. The contact
 * list is static, so every instance reads whatever list the most recent constructor stored.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.WhatsApp;
import articulate.mitra.message.model.ContactGeterSeter;

import app.adapter.HeaderLabelViewHolder;
import app.adapter.ListItemClickListener;

import app.util.ErrorLogger;

import java.util.ArrayList;

public final class WhatsAppContactAdapter extends RecyclerView.Adapter {
    /**
     * Replaced by each constructor call and read by all instances for binding and counting.
     */
    public static ArrayList contacts;
    // 0: option list with one selected entry, 1: contact list
    public final int type;
    public final Object payload;
    public final Object source;
    public Object owner;
    /**
     * Starts at 0; only the option list kind would use it.
     */
    public int selectedIndex;

    public WhatsAppContactAdapter(Context context, ArrayList arrayList, WhatsApp whatsApp) {
        this.type = 1;
        // The constructor always sets type 1, so rows are contacts.
        this.selectedIndex = 0;
        this.payload = whatsApp;
        this.source = context;
        contacts = arrayList;
    }

    /**
     * Normalizes the phone number to +91 followed by ten digits and opens a WhatsApp chat with an
     * empty message, sent to the package named by str. Example: "91 12345 67890" becomes
     * "911234567890". It does not contain "+91", so it becomes "+91911234567890", which is 15
     * characters, so it is trimmed to "+911234567890".
     */
    public static void sendToWhatsApp(Context context, String str, String phoneNumber) {
        Intent intent;
        String mobileNumber = phoneNumber.replaceAll("[^0-9+]", "");
        // Any number that starts with 0 is rejected with a toast, even if it contains +91. Numbers
        // that already contain +91 skip the prefix step.
        if (!mobileNumber.contains("+91") || mobileNumber.startsWith("0")) {
            if (mobileNumber.startsWith("0")) {
                Toast.makeText(context, "Mobile Number is invalid!!!\nMobile Number should be start with +91 not Zero", Toast.LENGTH_LONG).show();
                return;
            }
            mobileNumber = "+91".concat(mobileNumber);
        }
        // Keeps +91 plus the last ten digits.
        mobileNumber = mobileNumber.length() > 13 ? "+91".concat(mobileNumber.substring(mobileNumber.length() - 10)) : mobileNumber;
        try {
            intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setType("text/plain");
            intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + mobileNumber + "&text="));
            // A new task is needed when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Restricts the intent to the given app package; if no activity can handle it, the
            // exception goes to ErrorLogger.
            intent.setPackage(str);
            context.startActivity(intent);
        } catch (Exception e) {
            ErrorLogger.showError(e, new StringBuilder("WhatsApp_Error : "), context, 0);
        }
    }

    @Override

    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int i) {
        switch (this.type) {
            default:
                HeaderLabelViewHolder headerLabelViewHolder = (HeaderLabelViewHolder) baseViewHolder;
                headerLabelViewHolder.headerText.setText(((ContactGeterSeter) contacts.get(i)).getName());
                String number = String.valueOf(((ContactGeterSeter) contacts.get(i)).getNumber());
                headerLabelViewHolder.labelText.setText(number);
                // Each row gets its own listener holding its position and this adapter, with kind
                // 1.
                ListItemClickListener listItemClickListener = new ListItemClickListener(i, this, 1);
                headerLabelViewHolder.layout.setOnClickListener(listItemClickListener);
                return;
        }
    }

    @Override

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        switch (this.type) {
            default:
                return new HeaderLabelViewHolder(this, LayoutInflater.from((Context) this.source).inflate(R.layout.row_contactlist_view, recyclerView, false));
        }
    }

    @Override

    public final int getItemCount() {
        switch (this.type) {
            case 0:
                // Type 0 reads source as a String array; the contact list kind counts the static
                // contacts list.
                return ((String[]) this.source).length;
            default:
                return contacts.size();
        }
    }
}
