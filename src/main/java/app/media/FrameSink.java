package app.media;

import android.graphics.Bitmap;

import gl.RenderSurface;

/**
 * Receives each movie frame the preview draws; it keeps the latest one for the surface it is
 * attached to.
 */
public final class FrameSink {
    public RenderSurface surface;
    public Bitmap lastFrame;
    public int frameCount;

    public void onFrame(Bitmap frame) {
        lastFrame = frame;
        frameCount++;
    }
}
