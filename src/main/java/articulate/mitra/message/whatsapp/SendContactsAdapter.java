package articulate.mitra.message.whatsapp;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.compat.ClickDispatcher;
import articulate.mitra.message.R;
import articulate.mitra.message.model.ContactsModel;

import java.util.ArrayList;

/**
 * The send list of SendSMS and WhatsAppactivity: each row shows a number, its message and a tick;
 * tapping the row toggles the tick (ClickDispatcher 24, through listener).
 */
public final class SendContactsAdapter extends RecyclerView.Adapter {
    public final ArrayList contacts;
    public final Marker listener;

    public SendContactsAdapter(ArrayList contacts, Marker listener) {
        this.contacts = contacts;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return contacts.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContactViewHolder holder = new ContactViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.row_send_contact, parent, false));
        holder.itemView.setOnClickListener(new ClickDispatcher(24, holder, null));
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ContactViewHolder holder = (ContactViewHolder) viewHolder;
        ContactsModel contact = (ContactsModel) contacts.get(position);
        holder.numberText.setText(contact.getContact());
        holder.messageText.setText(contact.getDetails());
        holder.checkBox.setChecked(contact.isIscheck());
    }
}
