package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class IconTextViewHolder extends e4.z0_2 {
    public ImageView iconImage;
    public TextView titleText;
    public TextView subtitleText;
    public TextView detailText;

    /**
     * No views are looked up here; callers assign the fields after construction.
     */
    public IconTextViewHolder(View itemView) {
        super(itemView);
    }
}
