/*
 * RecyclerView holder with an icon and three text views as public fields; the constructor only
 * registers the item view, so the fields stay null until assigned.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class IconTextViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconImage;
    public TextView titleText;
    public TextView subtitleText;
    public TextView detailText;

    public IconTextViewHolder(View itemView) {
        super(itemView);
    }
}
