package gl;

import android.graphics.Bitmap;

import app.media.FrameSink;

/**
 * Where the movie's frames are shown while it plays.
 */
public interface RenderSurface {
    /** Shows this frame at the next draw. */
    void showFrame(Bitmap frame);

    /** Each frame shown is also passed to this sink. */
    void attachSink(FrameSink sink);
}
