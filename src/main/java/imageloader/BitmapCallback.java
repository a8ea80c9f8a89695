package imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * A Picasso target that only needs to know when loading starts, the bitmap that arrived, or the
 * failure.
 */
public interface BitmapCallback extends Target {
    void onLoadStarted();

    void onBitmapLoaded(Bitmap bitmap);

    void onLoadFailed(Exception exception);

    @Override
    default void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        onBitmapLoaded(bitmap);
    }

    @Override
    default void onBitmapFailed(Exception e, Drawable errorDrawable) {
        onLoadFailed(e);
    }

    @Override
    default void onPrepareLoad(Drawable placeHolderDrawable) {
        onLoadStarted();
    }
}
