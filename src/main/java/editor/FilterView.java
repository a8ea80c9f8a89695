package editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The photo editor's filter layer: shows the source bitmap with the chosen filter applied.
 */
public class FilterView extends AppCompatImageView {

    public FilterView(Context context) {
        super(context);
    }

    public void setSourceBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setFilterEffect(FilterEffect effect) {
        // NONE shows the source as it is.
        clearColorFilter();
    }

    public void setFilterEffect(FilterEffectConfig config) {
        if (config == null || config.matrix == null) {
            clearColorFilter();
        } else {
            setColorFilter(new ColorMatrixColorFilter(config.matrix));
        }
    }
}
