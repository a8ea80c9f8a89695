package articulate.mitra.message.editor;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import imaging.ImageTransform;

/**
 * The picture the user places behind a greeting's transparent template slot. The slot is found in
 * the greeting image; the picture is shown under the greeting, moved by the offsets and zoomed by
 * zoom, and drawn behind the greeting on export. While showFrame is on, the canvas touch handler
 * (TouchListener kind 2) pans the picture and MultiScaleListener kind 0 pinch-zooms it.
 */
public final class TemplateSlotController {
    public final ImageView imageView;
    public final ScaleGestureDetector scaleDetector;
    /** Off in video mode. */
    public boolean slotEnabled = true;
    /** True while the current greeting has a detected slot. */
    public boolean slotVisible;
    /** True while the picture can be moved and zoomed on the canvas. */
    public boolean showFrame;
    /** The detected slot, as 0..1 fractions of the greeting; null when none. */
    public RectF slotBounds;
    /** The detected slot in the picture view's pixels; null when none. */
    public SlotPlan plan;
    /** The greeting's transparent pixels, where the picture shows through. */
    public Bitmap slotMask;
    /** The user's picture; null when none was chosen. */
    public Bitmap backgroundBitmap;
    /** Offsets in view pixels from the centred position. */
    public float offsetX;
    public float offsetY;
    /** 1 to 4. */
    public float zoom = 1.0F;
    public PendingSlotCallback listener;
    /** The view that received the last canvas gesture. */
    public View overlayView;
    public float lastTouchX;
    public float lastTouchY;
    public boolean dragging;
    /** True once the current gesture changed the offsets or the zoom. */
    public boolean pinching;

    /** The slot rectangle, in the picture view's pixels, that canvas gestures must start in. */
    public static final class SlotPlan {
        public final Rect frame;

        public SlotPlan(Rect frame) {
            this.frame = frame;
        }

        public Rect getFrameRect() {
            return frame;
        }
    }

    public TemplateSlotController(ImageView imageView) {
        this.imageView = imageView;
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new MultiScaleListener(this, 0));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        refresh();
    }

    public final void setDetectedSlot(RectF bounds) {
        slotBounds = bounds;
        slotVisible = bounds != null;
        if (!slotVisible) {
            showFrame = false;
        }
        refresh();
    }

    /** A different picture starts centred at zoom 1. */
    public final void setSlotImage(Bitmap bitmap) {
        if (bitmap != backgroundBitmap) {
            offsetX = 0.0F;
            offsetY = 0.0F;
            zoom = 1.0F;
        }
        backgroundBitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        if (bitmap == null) {
            showFrame = false;
        }
        refresh();
    }

    /** Null resets the picture to the slot's centre at zoom 1. */
    public final void applyTransform(ImageTransform transform) {
        offsetX = transform == null ? 0.0F : transform.offsetX;
        offsetY = transform == null ? 0.0F : transform.offsetY;
        zoom = transform == null ? 1.0F : Math.max(1.0F, Math.min(4.0F, transform.zoom));
        dragging = false;
        pinching = false;
        clampOffset();
        refresh();
    }

    /** Shows the current offsets and zoom. */
    public final void applyTransform() {
        refresh();
    }

    public final void clearImage() {
        backgroundBitmap = null;
        imageView.setImageDrawable(null);
        showFrame = false;
        refresh();
    }

    public final void setEditing(boolean editing) {
        refresh();
        showFrame = editing && plan != null && hasBitmap();
        if (!showFrame) {
            dragging = false;
            pinching = false;
        }
    }

    public final boolean hasBitmap() {
        return backgroundBitmap != null && !backgroundBitmap.isRecycled();
    }

    /** Maps an x in the canvas to the picture view's pixels. */
    public final float toImageX(float viewX) {
        return viewX - imageView.getLeft();
    }

    public final float toImageY(float viewY) {
        return viewY - imageView.getTop();
    }

    /**
     * The picture may move by at most half of what the zoom adds on each side, so the slot stays
     * covered. At zoom 1 it cannot move.
     */
    public final void clampOffset() {
        float maxX = Math.max(0.0F, imageView.getWidth() * (zoom - 1.0F) / 2.0F);
        float maxY = Math.max(0.0F, imageView.getHeight() * (zoom - 1.0F) / 2.0F);
        offsetX = Math.max(-maxX, Math.min(maxX, offsetX));
        offsetY = Math.max(-maxY, Math.min(maxY, offsetY));
    }

    public final void refresh() {
        RectF bounds = slotBounds;
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        plan = bounds == null || width <= 0 || height <= 0 ? null
                : new SlotPlan(new Rect(Math.round(bounds.left * width), Math.round(bounds.top * height),
                        Math.round(bounds.right * width), Math.round(bounds.bottom * height)));
        boolean shown = slotEnabled && slotVisible && backgroundBitmap != null;
        // INVISIBLE rather than GONE keeps the view laid out, so the slot rectangle can be measured
        // before a picture is shown.
        imageView.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        imageView.setScaleX(zoom);
        imageView.setScaleY(zoom);
        imageView.setTranslationX(offsetX);
        imageView.setTranslationY(offsetY);
    }
}
