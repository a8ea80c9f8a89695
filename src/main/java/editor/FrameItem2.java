package editor;

import android.graphics.Typeface;
import android.view.View;

/**
 * One entry of the frame screen's lists. A frame entry holds its layout and thumbnail file
 * name; a styled entry holds a view with its label, font and colour.
 */
public class FrameItem2 {
    public int layoutId;
    public String name;
    public String imagePath;
    public View frameView;
    public String frameLabel;
    public Typeface frameFont;
    public int frameColor;

    public FrameItem2(int layoutId, String name) {
        this.layoutId = layoutId;
        this.name = name;
    }

    public FrameItem2(View frameView, String frameLabel, Typeface frameFont, int frameColor) {
        this.frameView = frameView;
        this.frameLabel = frameLabel;
        this.frameFont = frameFont;
        this.frameColor = frameColor;
    }

    public int getLayoutId() {
        return layoutId;
    }
}
