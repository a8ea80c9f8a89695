package articulate.mitra.message.imagevideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.compat.ControllerState;

import panels.FilterItem;

import java.util.List;

/**
 * The filter panel: one entry per filter (picture and name); a tap applies that filter.
 */
public class MovieFilterView extends HorizontalScrollView {
    public final LinearLayout itemLayout;

    public MovieFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemLayout);
    }

    public void setItemList(List items, ControllerState state) {
        itemLayout.removeAllViews();
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (Object object : items) {
            FilterItem item = (FilterItem) object;
            LinearLayout entry = new LinearLayout(getContext());
            entry.setOrientation(LinearLayout.VERTICAL);
            ImageView picture = new ImageView(getContext());
            picture.setImageResource(item.imgRes);
            entry.addView(picture, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(getContext());
            name.setText(item.name);
            name.setTextColor(Color.WHITE);
            entry.addView(name);
            entry.setOnClickListener(view -> state.applyFilter(item));
            itemLayout.addView(entry);
        }
    }
}
