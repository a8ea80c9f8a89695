/*
 * RecyclerView holder with public slots for images, several text labels and a per-row
 * ProgressDialog. The constructor only registers the item view, so every field stays null until
 * assigned.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ProgressViewHolder extends RecyclerView.ViewHolder {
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
