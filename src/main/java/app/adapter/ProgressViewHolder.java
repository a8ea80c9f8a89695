package app.adapter;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The constructor assigns none of these fields; whoever creates the holder fills them.
 */
public final class ProgressViewHolder extends e4.z0_2 {
    public ImageView photoImage;
    public TextView dateText;
    public TextView statusText;
    public ImageView thumbImage;
    public TextView countText;
    public ImageView logoImage;
    public TextView nameText;
    public TextView typeText;
    public ProgressDialog progressDialog;

    public ProgressViewHolder(View itemView) {
        super(itemView);
    }
}
