/*
 * Feeds a RecyclerView in one of two modes, fixed by the constructor used. Mode 0 shows
 * Bulksms_model entries with call, SMS and two WhatsApp icons; mode 1 shows CheckableContact rows
 * with a checkbox. Each constructor also stores its list in a static field, bulkSmsItems or
 * contactItems, so that list is shared by every instance. Item count, filter, holder type and
 * binding all switch on mode; in mode 1, counting and binding read the static contactItems rather
 * than items. The row icons call back into openWhatsAppChat through ContactActionListener.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ContactCheckViewHolder;
import app.contacts.ContactListHost;
import app.cursor.SearchFilter;
import app.model.CheckableContact;
import android.view.ViewGroup;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.BulksmsListActivity;
import articulate.mitra.message.model.Bulksms_model;

import java.util.ArrayList;

public final class BulkSmsAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Static, so the latest mode-0 constructor call replaces it for all instances.
     */
    public static ArrayList bulkSmsItems;
    /**
     * Static list read by mode-1 counting and binding; a newer mode-1 adapter changes what older
     * mode-1 adapters report and bind.
     */
    public static ArrayList<CheckableContact> contactItems;
    // 0: bulk SMS list, 1: contact checkbox list
    public final int mode;
    public final Context context;
    /**
     * At construction this is the same list object as the matching static field; reassigning it
     * later does not update that field.
     */
    public ArrayList items;
    /**
     * ContactListHost in mode 1, BulksmsListActivity in mode 0. Mode-0 holder creation casts it to
     * BulkSmsHost, so the activity passed must implement that interface or a ClassCastException
     * follows.
     */
    public final Object host;

    public BulkSmsAdapter(Context context, ArrayList arrayList, ContactListHost contactListHost) {
        this.mode = 1;
        this.context = context;
        this.items = arrayList;
        contactItems = arrayList;
        this.host = contactListHost;
    }

    public BulkSmsAdapter(Context context, ArrayList arrayList, BulksmsListActivity bulksmsListActivity) {
        this.mode = 0;
        this.context = context;
        bulkSmsItems = arrayList;
        this.items = arrayList;
        this.host = bulksmsListActivity;
    }

    @Override
    public final int getItemCount() {
        // Mode 0 counts items; every other mode value counts the static contactItems.
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                if (contactItems == null) {
                    Toast.makeText(this.context, "List is Empty", Toast.LENGTH_SHORT).show();
                }
                return contactItems.size();
        }
    }

    @Override
    public final Filter getFilter() {
        switch (this.mode) {
            case 0:
                return new SearchFilter(this, 1);
            default:
                return new SearchFilter(this, 15);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        switch (this.mode) {
            case 0:
                // row_bulk_view must contain every id that BulkContactViewHolder looks up. The row
                // is inflated with the parent but not attached, because RecyclerView attaches it
                // itself.
                return new BulkContactViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.row_bulk_view, recyclerView, false), (BulkSmsHost) this.host);
            default:
                return new ContactCheckViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.w_custom_contact_list_checkbox, recyclerView, false));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, final int position) {
        // Action code for the WhatsApp icon; in ContactActionListener, codes 1, 2 and 3 mean
        // WhatsApp Business, dial and SMS.
        final int whatsappAction = 0;
        switch (this.mode) {
            case 0:
                final BulkContactViewHolder bulkContactViewHolder = (BulkContactViewHolder) baseViewHolder;
                // Any exception, such as an element that is not a Bulksms_model, ends binding
                // early and leaves the remaining views as they were.
                try {
                    // Both branches are needed because a recycled holder may still carry the
                    // previous row's check state.
                    if (((Bulksms_model) this.items.get(position)).getChecked()) {
                        bulkContactViewHolder.checkBox.setChecked(true);
                    } else {
                        bulkContactViewHolder.checkBox.setChecked(false);
                    }
                    bulkContactViewHolder.txtHeader.setText(((Bulksms_model) this.items.get(position)).getName());
                    bulkContactViewHolder.txtLabel.setText(String.valueOf(((Bulksms_model) this.items.get(position)).getNumber()));
                    // New listeners are built on every bind, so each captures the position of the
                    // item now shown in this holder.
                    bulkContactViewHolder.whatsappButton.setOnClickListener(new ContactActionListener(this, position, whatsappAction));
                    bulkContactViewHolder.whatsappBusinessButton.setOnClickListener(new ContactActionListener(this, position, 1));
                    bulkContactViewHolder.callButton.setOnClickListener(new ContactActionListener(this, position, 2));
                    bulkContactViewHolder.messageButton.setOnClickListener(new ContactActionListener(this, position, 3));
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                final ContactCheckViewHolder contactCheckViewHolder = (ContactCheckViewHolder) baseViewHolder;
                // Read outside the try blocks, so an out-of-range position or an element of the
                // wrong type throws to RecyclerView instead of being swallowed.
                CheckableContact contactItem2 = (CheckableContact) contactItems.get(position);
                try {
                    String name = contactItem2.name;
                    final String id = contactItem2.id;
                    final String address = contactItem2.number;
                    final TextView nameView = contactCheckViewHolder.nameView;
                    final CheckBox checkBox = contactCheckViewHolder.checkBox;
                    try {
                        nameView.setText(name);
                        // The contact id goes into numberView and the phone number into
                        // addressView.
                        contactCheckViewHolder.numberView.setText(id);
                        contactCheckViewHolder.addressView.setText(address);
                        checkBox.setChecked(contactItem2.selected);
                        // The checkbox's view id is set to the contact id, so the id must parse as
                        // an int. A non-numeric id throws NumberFormatException, which is caught
                        // after the texts and check state are already set.
                        checkBox.setId(Integer.parseInt(id));
                    } catch (Exception unused2) {
                        return;
                    }
                } catch (Exception unused3) {
                    return;
                }
                return;
        }
    }

    /**
     * Opens a chat in the app named by packageName, always with a +91 prefix and an empty text; a
     * failed start shows a toast instead of throwing.
     */
    public final void openWhatsAppChat(String packageName, String number) {
        // Spaces, dashes and brackets are removed. Example: "+91 98765-43210" becomes
        // "+919876543210" (13 chars), is cut to "9876543210", and is sent as
        // phone=+919876543210.
        String digits = number.replaceAll("[^0-9+]", "");
        // keep only the last ten digits of the number
        if (digits.length() > 10) {
            digits = digits.substring(digits.length() - 10);
        }
        // Values of ten characters or fewer are used whole; for example "98765 43210" becomes
        // "9876543210" and is sent as phone=+919876543210.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setType("text/plain");
            intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=+91" + digits + "&text="));
            // A new task is needed when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Limiting the intent to packageName makes startActivity throw
            // ActivityNotFoundException when that app is absent, and the catch turns this into the
            // toast.
            intent.setPackage(packageName);
            this.context.startActivity(intent);
        } catch (Exception unused) {
            Toast.makeText(this.context, "This type of WhatsApp not Installed!!!", Toast.LENGTH_SHORT).show();
        }
    }
}
