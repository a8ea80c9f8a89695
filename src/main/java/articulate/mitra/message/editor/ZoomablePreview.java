/*
 * Draws a base bitmap into the photo area of a greeting plan, with zoom and pan, on an offscreen
 * ARGB buffer that an ImageView shows. The plan supplies the buffer size and photoBounds. The
 * bitmap is scaled to cover photoBounds, multiplied by zoom, shifted by the offset and clipped to
 * the bounds. Each setter renders again when both a plan and a usable bitmap exist; otherwise it
 * hides the view and frees the buffer. clampOffset keeps the image covering the bounds, and
 * showFrame adds a dashed border.
 */
package articulate.mitra.message.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import planning.GreetingPlan;
import transform.ImageTransform;

public final class ZoomablePreview {

    // ==================== 1. Fields ====================

    public final ImageView imageView;
    public final ScaleGestureDetector scaleDetector;

    /**
     * baseBitmap is only read from. overlayBitmap is the buffer this class creates and recycles in
     * recycleBuffer.
     */
    public Bitmap baseBitmap;
    public Bitmap overlayBitmap;
    public GreetingPlan plan;
    public PendingSlotCallback transformListener;

    public boolean visible = true;
    public boolean showFrame;
    public boolean dragging;
    public boolean pinching;

    /**
     * applyTransform keeps zoom in [1, 4]. The offsets are buffer pixels from the centred position
     * and are limited by clampOffset.
     */
    public float zoom = 1f;
    public float offsetX;
    public float offsetY;

    public float lastTouchX;
    public float lastTouchY;

    public View overlayView;

    // ==================== 2. Constructor & Init ====================

    public ZoomablePreview(ImageView imageView) {
        this.imageView = imageView;
        // The view stays hidden until a render succeeds and updateVisibility shows it.
        imageView.setVisibility(View.GONE);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new MultiScaleListener(this, 0));
    }

    // ==================== 3. Setters ====================

    public void setBitmap(Bitmap bitmap) {
        // The comparison is by reference, so passing the same bitmap instance again keeps the
        // current zoom and pan.
        boolean changed = baseBitmap != bitmap;
        baseBitmap = bitmap;

        if (changed) {
            reset(false);
        }

        if (!hasBitmap()) {
            showFrame = false;
        }

        if (plan != null && hasBitmap()) {
            render();
        } else {
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
            recycleBuffer();
        }
    }

    public void setPlan(GreetingPlan plan) {
        GreetingPlan previous = this.plan;
        // A change is either exactly one of the old and new plans being null, or two different
        // plan objects whose width, height or photo bounds differ. A new plan object with the same
        // geometry keeps zoom and pan.
        boolean changed = previous != plan
                && (previous == null || plan == null)
                || previous != plan
                && (previous.width != plan.width
                || previous.height != plan.height
                || !previous.photoBounds().equals(plan.photoBounds()));

        this.plan = plan;

        if (changed) {
            reset(false);
        }

        if (plan == null) {
            showFrame = false;
        }

        if (plan != null && hasBitmap()) {
            render();
        } else {
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
            recycleBuffer();
        }
    }

    public void setShowFrame(boolean show) {
        // The frame is shown only when it is requested and a plan and bitmap both exist.
        boolean v = show && plan != null && hasBitmap();
        boolean changed = showFrame != v;
        showFrame = v;

        // Turning the frame off also ends any drag or pinch in progress.
        if (!showFrame) {
            dragging = false;
            pinching = false;
        }

        if (changed && plan != null && hasBitmap()) {
            render();
        }
    }

    public void applyTransform(ImageTransform transform) {
        if (transform == null) {
            reset(true);
            return;
        }

        // Only zoom is clamped here. The offsets are taken as given and then limited by
        // clampOffset when a plan and bitmap exist.
        zoom = Math.max(1f, Math.min(4f, transform.zoom));
        offsetX = transform.offsetX;
        offsetY = transform.offsetY;

        dragging = false;
        pinching = false;

        if (plan != null && hasBitmap()) {
            clampOffset();
            render();
        }
    }

    // ==================== 4. Rendering ====================

    public void ensureBuffer(int width, int height) {
        // The buffer is reused while it is intact and matches the plan's size. Otherwise it is
        // replaced and attached to the ImageView.
        if (overlayBitmap == null
                || overlayBitmap.isRecycled()
                || overlayBitmap.getWidth() != width
                || overlayBitmap.getHeight() != height) {
            recycleBuffer();
            overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            imageView.setImageBitmap(overlayBitmap);
        }
    }

    public void render() {
        if (plan == null || !hasBitmap()) {
            return;
        }

        try {
            int viewWidth = plan.width;
            int viewHeight = plan.height;

            if (viewWidth <= 0 || viewHeight <= 0) {
                return;
            }

            Rect pb = plan.photoBounds();
            if (pb.width() <= 0 || pb.height() <= 0) {
                return;
            }

            ensureBuffer(viewWidth, viewHeight);

            if (overlayBitmap == null || overlayBitmap.isRecycled()) {
                return;
            }

            clampOffset();

            Canvas canvas = new Canvas(overlayBitmap);
            // The whole buffer is cleared each time, so pixels outside the photo bounds stay
            // transparent.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            int save = canvas.save();
            canvas.clipRect(pb);

            // This is cover scaling. Photo bounds of 600×400 and a 1200×600 bitmap give max(0.5,
            // 0.667) = 0.667, so the bitmap is drawn at 800×400 when zoom is 1, centred with 100
            // pixels hanging over each side.
            float scale = Math.max(pb.width() / (float) baseBitmap.getWidth(),
                    pb.height() / (float) baseBitmap.getHeight()) * zoom;

            float bw = baseBitmap.getWidth() * scale;
            float bh = baseBitmap.getHeight() * scale;
            float left = pb.exactCenterX() - bw / 2f + offsetX;
            float top = pb.exactCenterY() - bh / 2f + offsetY;

            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postTranslate(left, top);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG
                    | Paint.DITHER_FLAG
                    | Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(baseBitmap, matrix, paint);
            canvas.restoreToCount(save);

            if (showFrame) {
                drawFrame(canvas, pb, viewWidth, viewHeight);
            }

            // After recycleBuffer clears the drawable the buffer must be set again. Otherwise it
            // was drawn in place and only needs a redraw.
            if (imageView.getDrawable() == null) {
                imageView.setImageBitmap(overlayBitmap);
            } else {
                imageView.invalidate();
            }

            updateVisibility();

        } catch (OutOfMemoryError | Exception e) {
            imageView.setImageDrawable(null);
            recycleBuffer();
        }
    }

    /**
     * Draws a translucent dark solid outline, then a dashed near-white line on top, both inset
     * from the photo bounds. Sizes follow the shorter side with pixel minimums. At 1000 this gives
     * an outline of 4.5, an inner line of 2.2, an inset of 4.5, and dashes of 12 on and 7 off.
     * Nothing is drawn if the inset leaves no rectangle.
     */
    public static void drawFrame(Canvas canvas, Rect pb, int viewWidth, int viewHeight) {
        float minSide = Math.max(1f, Math.min(viewWidth, viewHeight));

        float outline = Math.max(2f, minSide * 0.0045f);
        float inner = Math.max(1.25f, minSide * 0.0022f);
        float inset = Math.max(outline, 2f);

        float left = pb.left + inset;
        float top = pb.top + inset;
        float right = pb.right - inset;
        float bottom = pb.bottom - inset;

        if (right <= left || bottom <= top) {
            return;
        }

        Paint dark = new Paint(Paint.ANTI_ALIAS_FLAG);
        dark.setStyle(Paint.Style.STROKE);
        dark.setStrokeWidth(outline);
        dark.setColor(0x66000000);
        canvas.drawRect(left, top, right, bottom, dark);

        Paint accent = new Paint(Paint.ANTI_ALIAS_FLAG);
        accent.setStyle(Paint.Style.STROKE);
        accent.setStrokeWidth(inner);
        accent.setColor(0xEFFFFFFF);
        accent.setPathEffect(new DashPathEffect(new float[]{
                Math.max(6f, minSide * 0.012f),
                Math.max(4f, minSide * 0.007f)
        }, 0f));
        canvas.drawRect(left, top, right, bottom, accent);
    }

    // ==================== 5. Helpers ====================

    public void clampOffset() {
        if (plan == null || !hasBitmap()) {
            offsetX = 0f;
            offsetY = 0f;
            return;
        }

        Rect pb = plan.photoBounds();
        float scale = Math.max(pb.width() / (float) baseBitmap.getWidth(),
                pb.height() / (float) baseBitmap.getHeight()) * zoom;

        float bw = baseBitmap.getWidth() * scale;
        float bh = baseBitmap.getHeight() * scale;
        // The limit is half the overflow on each axis. In the 800×400 example over 600×400, maxX
        // is 100 and maxY is 0, so vertical panning is locked at zoom 1.
        float maxX = Math.max(0f, (bw - pb.width()) / 2f);
        float maxY = Math.max(0f, (bh - pb.height()) / 2f);

        offsetX = Math.max(-maxX, Math.min(maxX, offsetX));
        offsetY = Math.max(-maxY, Math.min(maxY, offsetY));
    }

    public void recycleBuffer() {
        if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
            imageView.setImageDrawable(null);
            overlayBitmap.recycle();
        }
        overlayBitmap = null;
    }

    /**
     * Maps an x coordinate in the ImageView's parent into buffer pixels. It subtracts the view's
     * left edge and translation, then scales by plan width over view width. With left 0, width 540
     * and a plan width of 1080, 270 maps to 540. The value is returned unchanged if there is no
     * plan or the view is not laid out.
     */
    public float toImageX(float viewX) {
        if (plan == null || imageView.getWidth() <= 0) {
            return viewX;
        }

        float imageX = viewX - imageView.getLeft() - imageView.getTranslationX();

        return imageX * plan.width / imageView.getWidth();
    }

    public float toImageY(float viewY) {
        if (plan == null || imageView.getHeight() <= 0) {
            return viewY;
        }

        float imageY = viewY - imageView.getTop() - imageView.getTranslationY();

        return imageY * plan.height / imageView.getHeight();
    }

    public void updateVisibility() {
        boolean show = visible && plan != null && overlayBitmap != null && !overlayBitmap.isRecycled();
        imageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears zoom, pan and gesture flags. It renders only when apply is true, and render itself
     * does nothing without a plan and a bitmap.
     */
    public void reset(boolean apply) {
        zoom = 1f;
        offsetX = 0f;
        offsetY = 0f;
        dragging = false;
        pinching = false;

        if (apply) {
            render();
        }
    }

    public boolean hasBitmap() {
        // A recycled bitmap counts as no bitmap.
        return baseBitmap != null && !baseBitmap.isRecycled();
    }
}
