package frames;

import android.graphics.Typeface;
import android.view.View;

import editor.FrameItem2;

/**
 * A frame-screen entry rebuilt with a new colour; it takes the place of the old entry in
 * Select_frame_Image.frameItems.
 */
public class FrameItem extends FrameItem2 {

    public FrameItem(View frameView, String frameLabel, Typeface frameFont, int frameColor) {
        super(frameView, frameLabel, frameFont, frameColor);
    }
}
