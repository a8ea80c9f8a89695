package app.contacts;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BulkSmsAdapter;
import articulate.mitra.message.R;

/**
 * Row of the contact checkbox list (BulkSmsAdapter mode 1). The adapter shows the contact id in
 * numberView; a tap on the checkbox passes that id to the screen that owns the adapter.
 */
public final class ContactCheckViewHolder extends RecyclerView.ViewHolder {
    public final BulkSmsAdapter adapter;
    public final TextView nameView;
    public final TextView numberView;
    public final TextView addressView;
    public final CheckBox checkBox;

    public ContactCheckViewHolder(BulkSmsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.nameView = (TextView) view.findViewById(R.id.contactNameTextView);
        this.numberView = (TextView) view.findViewById(R.id.contactIdTextView);
        this.addressView = (TextView) view.findViewById(R.id.contactNumberTextView);
        this.checkBox = (CheckBox) view.findViewById(R.id.contactCheckBox);
        this.checkBox.setOnClickListener(v -> ((ContactListHost) this.adapter.host).toggleContact(this.numberView.getText().toString()));
    }
}
