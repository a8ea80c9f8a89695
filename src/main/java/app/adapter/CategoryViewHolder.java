/*
 * Plain holder of one category row's views; MultiViewAdapter fills it once per inflated row and
 * keeps it in the row's tag.
 */
package app.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class CategoryViewHolder {
    public ImageView topicImage;
    public TextView categoryNameText;
    public TextView categoryIdText;
    public CheckBox checkBox;
    public CardView cardView;
}
