/*
 * Immutable record of a Bitmap with an integer width and height, all set once in the constructor.
 */
package articulate.mitra.message.editor;

import android.graphics.Bitmap;

public final class CachedBitmap {
    public final int width;
    public final int height;
    public final Bitmap bitmap;

    public CachedBitmap(int width, int height, long length, Bitmap bitmap) {
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }
}
