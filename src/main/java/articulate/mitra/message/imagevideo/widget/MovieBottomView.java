package articulate.mitra.message.imagevideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import panels.MovieCallback;

/**
 * The bottom bar of the photos-to-video screen: filter, transition, music and save buttons, each
 * passed to the callback.
 */
public class MovieBottomView extends LinearLayout {
    public MovieCallback callback;
    public final TextView filterButton, transferButton, musicButton, nextButton;

    public MovieBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        filterButton = addButton(context, "Filter");
        transferButton = addButton(context, "Transition");
        musicButton = addButton(context, "Music");
        nextButton = addButton(context, "Save");
        filterButton.setOnClickListener(view -> {
            if (callback != null) callback.onFilterClick();
        });
        transferButton.setOnClickListener(view -> {
            if (callback != null) callback.onTransferClick();
        });
        musicButton.setOnClickListener(view -> {
            if (callback != null) callback.onMusicClick();
        });
        nextButton.setOnClickListener(view -> {
            if (callback != null) callback.onNextClick();
        });
    }

    private TextView addButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setPadding(8, 24, 8, 24);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    public void setCallback(MovieCallback callback) {
        this.callback = callback;
    }
}
