/*
 * Holds the views of one list row: profile, lock and icon images, plus message, date, time,
 * description and number text. The constructor only passes the row view to
 * RecyclerView.ViewHolder, so every field stays null until the creating adapter assigns it.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder class for a list item with images, layouts and text fields.
 **/
public final class DetailViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout collapsedLayout;
    public RelativeLayout actionLayout;
    public ImageView profileImage;
    public ImageView lockImage;
    public TextView messageText;
    public TextView dateText;
    public TextView timeText;
    public ImageView iconImage;
    public TextView descriptionText;
    public TextView numberText;

    public DetailViewHolder(View view) {
        super(view);
    }
}
