package articulate.mitra.message.whatsapp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;

/** A row of the send list (SendContactsAdapter). */
public final class ContactViewHolder extends RecyclerView.ViewHolder {
    public final SendContactsAdapter adapter;
    public final TextView numberText;
    public final TextView messageText;
    public final CheckBox checkBox;

    public ContactViewHolder(SendContactsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.numberText = view.findViewById(R.id.txt_number);
        this.messageText = view.findViewById(R.id.txt_message);
        this.checkBox = view.findViewById(R.id.id_checkbox);
        // The row tap does the toggling, so the box itself only shows the state.
        this.checkBox.setClickable(false);
    }

    public final int rowPosition() {
        return getAdapterPosition();
    }
}
