package viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the send report list (MultiTypeListAdapter's last type); the adapter assigns the views
 * after inflating the row.
 */
public final class SendReportViewHolder extends RecyclerView.ViewHolder {
    public TextView numberText;
    public TextView statusText;
    public TextView nameText;

    public SendReportViewHolder(View itemView) {
        super(itemView);
    }
}
