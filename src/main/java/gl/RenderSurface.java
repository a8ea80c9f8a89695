package gl;

import android.graphics.Bitmap;

/**
 * Where the movie's frames are shown while it plays.
 */
public interface RenderSurface {
    /** Shows this frame at the next draw. */
    void showFrame(Bitmap frame);
}
