package editor;

import android.graphics.ColorMatrix;

/**
 * A custom filter for the photo editor's filter layer, given as a colour matrix.
 */
public class FilterEffectConfig {
    public final ColorMatrix matrix;

    public FilterEffectConfig(ColorMatrix matrix) {
        this.matrix = matrix;
    }
}
