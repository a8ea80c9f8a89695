package editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The photo editor's source image. It tells its listener whenever a new image is set, so the
 * filter layer can follow it.
 */
public class SourceImageView extends AppCompatImageView {

    /** Told about each new source bitmap. */
    public interface OnImageChangedListener {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public OnImageChangedListener onImageChangedListener;

    public SourceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        notifyChanged();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        notifyChanged();
    }

    public void notifyChanged() {
        if (onImageChangedListener != null) {
            onImageChangedListener.onBitmapLoaded(getBitmap());
        }
    }

    /** The shown image as a bitmap, or null when it is not a bitmap. */
    public Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
