package frameeditor;

import android.view.View;

/**
 * A text added over the frame image: its view, text, 1-based number and colour.
 */
public class FrameItem {
    public final View view;
    public final String text;
    public final int index;
    public final int color;

    public FrameItem(View view, String text, int index, int color) {
        this.view = view;
        this.text = text;
        this.index = index;
        this.color = color;
    }
}
