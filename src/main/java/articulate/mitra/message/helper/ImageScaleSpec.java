/*
 * Immutable holder of three zoom levels and an ImageView scale type. The constructor stores them
 * without checking that min ≤ mid ≤ max.
 */
package articulate.mitra.message.helper;

import android.widget.ImageView;

public final class ImageScaleSpec {
    public final float minScale;
    public final float midScale;
    public final float maxScale;
    public final ImageView.ScaleType scaleType;

    public ImageScaleSpec(float minScale, float midScale, float maxScale, ImageView.ScaleType scaleType) {
        this.minScale = minScale;
        this.midScale = midScale;
        this.maxScale = maxScale;
        this.scaleType = scaleType;
    }
}
