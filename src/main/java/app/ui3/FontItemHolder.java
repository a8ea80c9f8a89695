package app.ui3;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;

/**
 * Row of the frame screen's font list (layout_business_category_item): one text shown in the
 * row's font.
 */
public final class FontItemHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public FontItemHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.font_item_text);
    }
}
