package articulate.mitra.message.imagevideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.compat.ControllerState;

import panels.TransitionItem;

import java.util.List;

/**
 * The transition panel: one entry per transition; a tap rebuilds the movie with it.
 */
public class MovieTransferView extends HorizontalScrollView {
    public final LinearLayout itemLayout;

    public MovieTransferView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemLayout);
    }

    public void setItemList(List items, ControllerState state) {
        itemLayout.removeAllViews();
        for (Object object : items) {
            TransitionItem item = (TransitionItem) object;
            TextView name = new TextView(getContext());
            name.setText(item.name);
            name.setTextColor(Color.WHITE);
            name.setPadding(24, 24, 24, 24);
            name.setOnClickListener(view -> state.applyTransition(item));
            itemLayout.addView(name);
        }
    }
}
