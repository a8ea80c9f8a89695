package viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a group's contact list (MultiTypeListAdapter view type 1). The adapter finds and assigns
 * every view when it creates the holder.
 */
public final class ContactViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public TextView numberText;
    public TextView idText;
    public TextView groupIdText;
    public TextView groupNameText;
    public TextView statusText;
    public TextView nameText;
    public ImageView imageView;

    public ContactViewHolder(View view) {
        super(view);
    }
}
