package app.adapter;

import android.widget.TextView;

/**
 * Holder for the views of a font list item.
 * Contains: nameText and messageText.
 **/
public final class FontItemViewHolder {
    /**
     * An instance is stored as the row view's tag, so a recycled row reuses these lookups.
     */
    public TextView nameText;
    public TextView messageText;
}
