/*
 * Stand-in for androidx.media3:media3-effect, which no registry this project reaches serves. Only
 * the members the greeting editor calls; the transformer stand-in does not apply effects.
 */
package androidx.media3.effect;

import android.graphics.Bitmap;

/** A bitmap drawn over the video frames. */
public abstract class BitmapOverlay extends TextureOverlay {
    public abstract Bitmap getBitmap(long presentationTimeUs);

    /** The same bitmap over every frame. */
    public static BitmapOverlay createStaticBitmapOverlay(Bitmap overlayBitmap) {
        return new BitmapOverlay() {
            @Override
            public Bitmap getBitmap(long presentationTimeUs) {
                return overlayBitmap;
            }
        };
    }
}
