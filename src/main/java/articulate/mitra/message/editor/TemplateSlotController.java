package articulate.mitra.message.editor;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import imaging.ImageTransform;

/**
 * The picture the user places behind a greeting's transparent template slot. The slot is found in
 * the greeting image; the picture is shown under the greeting, moved by the offsets and zoomed by
 * scale, and drawn behind the greeting on export.
 */
public final class TemplateSlotController {
    public final ImageView imageView;
    /** Off in video mode. */
    public boolean slotEnabled = true;
    /** True while the current greeting has a detected slot. */
    public boolean slotVisible;
    public boolean editing;
    /** The detected slot, as 0..1 fractions of the greeting; null when none. */
    public RectF slotBounds;
    /** The greeting's transparent pixels, where the picture shows through. */
    public Bitmap slotMask;
    /** The user's picture; null when none was chosen. */
    public Bitmap backgroundBitmap;
    public float offsetX;
    public float offsetY;
    public float scale = 1.0F;
    public PendingSlotCallback listener;

    public TemplateSlotController(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        refresh();
    }

    public final void setDetectedSlot(RectF bounds) {
        slotBounds = bounds;
        slotVisible = bounds != null;
        refresh();
    }

    public final void setSlotImage(Bitmap bitmap) {
        backgroundBitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        refresh();
    }

    /** Null resets the picture to the slot's centre at zoom 1. */
    public final void applyTransform(ImageTransform transform) {
        offsetX = transform == null ? 0.0F : transform.offsetX;
        offsetY = transform == null ? 0.0F : transform.offsetY;
        scale = transform == null ? 1.0F : transform.zoom;
        refresh();
    }

    public final void clearImage() {
        backgroundBitmap = null;
        imageView.setImageDrawable(null);
        refresh();
    }

    public final void setEditing(boolean editing) {
        this.editing = editing;
    }

    public final void refresh() {
        boolean shown = slotEnabled && slotVisible && backgroundBitmap != null;
        imageView.setVisibility(shown ? View.VISIBLE : View.GONE);
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
        imageView.setTranslationX(offsetX * imageView.getWidth());
        imageView.setTranslationY(offsetY * imageView.getHeight());
    }
}
