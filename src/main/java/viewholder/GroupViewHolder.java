package viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the WhatsApp group list (MultiTypeListAdapter type 2); the adapter assigns the views after
 * inflating the row.
 */
public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public TextView groupIdText;
    public TextView groupNameText;
    public TextView contactsText;

    public GroupViewHolder(View itemView) {
        super(itemView);
    }
}
