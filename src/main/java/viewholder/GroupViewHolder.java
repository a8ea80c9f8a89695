package viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the group list (MultiTypeListAdapter view type 2). The adapter finds and assigns every
 * view when it creates the holder.
 */
public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public TextView groupIdText;
    public TextView groupNameText;
    public TextView contactsText;

    public GroupViewHolder(View view) {
        super(view);
    }
}
