package app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder class for a checkable list item.
 * Contains: layout, checkBox, imageView, titleText, and subtitleText.
 **/
public final class CheckableViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout layout;
    public CheckBox checkBox;
    public ImageView imageView;
    public TextView titleText;
    public TextView subtitleText;

    /**
     * Every field starts null. The code that inflates the row must assign each view before binding
     * uses it.
     */
    public CheckableViewHolder(View view) {
        super(view);
    }
}
