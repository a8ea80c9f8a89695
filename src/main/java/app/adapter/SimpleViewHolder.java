/*
 * Holds four text views for one row. The fields start null and must be assigned by whoever creates
 * the holder.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView timeView;
    public TextView detailView;
    public TextView messageView;
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
