/*
 * Places an image overlay inside a container view and keeps a normalized PhotoPlacement in step
 * with the overlay's on-screen geometry. updateLayout turns the placement into pixel layout
 * params, position, rotation and alpha: the centre as fractions of container size, the width as a
 * fraction of container width, plus rotation and opacity. syncFromView reads the view's current
 * geometry back into the placement. updateLayout passes the centre through clampPosition so the
 * rotated overlay stays inside the container, then writes the clamped centre back. updateLayout,
 * syncFromView and setNormalizedCenter do nothing until the container has a non-zero size.
 */
package articulate.mitra.message.editor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import articulate.mitra.message.R;
import app.ui3.ClickHandler;

public final class OverlayController {
    public final FrameLayout container;
    public final FrameLayout overlay;
    public final ImageView image;
    public final View snapGuideVertical;
    public final View snapGuideHorizontal;
    /**
     * Shared placement, read and written by updateLayout, syncFromView, setNormalizedCenter and
     * resetPosition. centerX and centerY are fractions in [0, 1] of the container's size, and
     * scale is the overlay width divided by the container width.
     */
    public PhotoPlacement transform = new PhotoPlacement();
    // Width-to-height ratio of the overlay
    public float scale = 1.0F;
    public boolean rotating;
    public boolean dragging;
    public float startX;
    public float startY;
    public float startDistance;
    public float startRotation;
    public float lastTouchX = Float.NaN;
    public float lastTouchY = Float.NaN;
    public EditorUiHelper gesture;

    /**
     * The snap guides are looked up inside the container and may be null, which hideSnapGuides
     * tolerates. The overlay starts deselected with its guides hidden.
     */
    public OverlayController(FrameLayout container, FrameLayout overlay, ImageView image) {
        this.container = container;
        this.overlay = overlay;
        this.image = image;
        snapGuideVertical = container.findViewById(R.id.overlayImageSnapGuideVertical);
        snapGuideHorizontal = container.findViewById(R.id.overlayImageSnapGuideHorizontal);
        // Clipping stops the overlay from drawing outside the container when it is rotated or
        // placed near an edge.
        container.setClipChildren(true);
        container.setClipToPadding(true);
        container.setClickable(false);
        container.setFocusable(false);
        container.setElevation(dpToPx(4));
        overlay.setElevation(0);
        overlay.setTranslationZ(0);
        overlay.setOnClickListener(new ClickHandler(this, 5));
        overlay.setOnTouchListener(new TouchListener(this, 1));
        deselect();
        hideSnapGuides();
    }

    public final void updateLayout() {
        int containerW = container.getWidth();
        int containerH = container.getHeight();
        // Before layout the container size is 0, and the fraction maths below would work on zero,
        // so the placement is left unchanged.
        if (containerW <= 0 || containerH <= 0) return;

        // The overlay is shown only when transform.flipped is set and the image has a drawable.
        // Otherwise it is hidden, and its selection and guides are cleared.
        boolean visible = transform.flipped && image.getDrawable() != null;
        overlay.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (!visible) {
            deselect();
            hideSnapGuides();
            return;
        }

        // Width is containerW × scale, clamped between 48dp and the larger of 48dp and 70% of the
        // container width. Example: containerW 1000, scale 0.3 and density 2 give minSize 96,
        // widthPx 300 and maxW 700, so the width stays 300.
        int minSize = dpToPx(48);
        int widthPx = Math.round((containerW * transform.scale));
        int maxW = Math.max(minSize, Math.round((containerW * 0.7F)));
        widthPx = Math.max(minSize, Math.min(maxW, widthPx));
        // Height follows from the width-to-height ratio in scale. The ratio is floored at 0.01 so
        // zero cannot divide, and the height is kept at least 1px. Width 300 with scale 1.5 gives
        // height 200.
        int heightPx = Math.max(1, Math.round(widthPx / Math.max(0.01F, scale)));
        int maxH = EditorMath.scaled((float) containerH, 0.7F, minSize);
        // When the overlay would be too tall, height is capped at maxH and the width is recomputed
        // from it. That width is stored back into transform.scale, clamped to [0.12, 0.7], so the
        // placement matches what is drawn.
        if (heightPx > maxH) {
            widthPx = EditorMath.scaled(maxH, scale, minSize);
            transform.scale = Math.max(0.12F, Math.min(0.7F, widthPx / (float) containerW));
            heightPx = maxH;
        }

        overlay.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx));

        // Java's % keeps the dividend's sign, so -30 stays -30 and is then shifted to 330. The
        // stored rotation always ends up in [0, 360).
        float rotation = transform.rotation % 360.0F;
        if (rotation < 0.0F) rotation += 360.0F;
        transform.setRotation(rotation);

        float centerX = transform.centerX * containerW;
        float centerY = transform.centerY * containerH;
        // The centre is clamped without snapping. The clamped value is written back through
        // setNormalizedCenter below, so a placement pointing outside the allowed area is corrected
        // in the stored state too.
        PositionResult position = clampPosition(centerX, centerY, widthPx, heightPx, rotation, false);

        // View x and y are the top-left corner, so half the size is subtracted from the centre.
        overlay.setX((position.x - (widthPx / 2.0F)));
        overlay.setY((position.y - (heightPx / 2.0F)));
        overlay.setRotation(rotation);
        overlay.setAlpha(transform.opacity);

        setNormalizedCenter((position.x), (position.y));
    }

    /**
     * Angle in degrees of the vector from pointer 1 to pointer 0, in the (-180, 180] range atan2
     * gives. It is 0 when fewer than two pointers are down.
     */
    public static float pointerAngle(MotionEvent event) {
        if (event.getPointerCount() < 2) return 0.0F;
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    /**
     * Euclidean distance between the first two pointers: pointers at (0,0) and (30,40) give 50,
     * and fewer than two pointers give 0.
     */
    public static float pointerDistance(MotionEvent event) {
        if (event.getPointerCount() < 2) return 0.0F;
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }


    public final void deselect() {
        overlay.setSelected(false);
        overlay.setBackgroundResource(R.drawable.greeting_editor_overlay_image_holder_transparent);
        hideSnapGuides();
    }

    public final void hideSnapGuides() {
        if (snapGuideVertical != null) {
            snapGuideVertical.setVisibility(View.GONE);
        }
        if (snapGuideHorizontal != null) {
            snapGuideHorizontal.setVisibility(View.GONE);
        }
    }

    /**
     * Inverse of updateLayout: reads the view's centre, width and rotation into transform, and is
     * skipped until the overlay itself has been measured. Scale uses the same [0.12, 0.7] clamp,
     * and rotation is normalised to [0, 360) the same way.
     */
    public final void syncFromView() {
        int containerW = container.getWidth();
        int containerH = container.getHeight();
        if (containerW <= 0 || containerH <= 0 || overlay.getWidth() <= 0) return;

        setNormalizedCenter((overlay.getX() + overlay.getWidth() / 2.0F), (overlay.getY() + overlay.getHeight() / 2.0F));
        transform.scale = Math.max(0.12F, Math.min(0.7F, overlay.getWidth() / (float) containerW));
        float rotation = overlay.getRotation() % 360.0F;
        if (rotation < 0.0F) rotation += 360.0F;
        transform.setRotation(rotation);
    }

    /**
     * Keeps the centre far enough from each edge that the rotated rectangle's axis-aligned
     * bounding box fits. The half-extents are |cos|·w/2 + |sin|·h/2 and |sin|·w/2 + |cos|·h/2, so
     * at 90° a 300×200 overlay needs 100 horizontally and 150 vertically.
     */
    public final PositionResult clampPosition(float centerX, float centerY, int width, int height, float rotationDegrees, boolean canSnap) {
        int containerW = container.getWidth();
        int containerH = container.getHeight();

        double rad = (float) Math.toRadians(rotationDegrees);
        float cos = Math.abs((float) Math.cos(rad));
        float sin = Math.abs((float) Math.sin(rad));
        float boundingW = (cos * (width / 2.0F)) + (sin * (height / 2.0F));
        float boundingH = (sin * (width / 2.0F)) + (cos * (height / 2.0F));

        float minX = boundingW;
        float maxX = containerW - boundingW;
        float minY = boundingH;
        float maxY = containerH - boundingH;

        // If the box is larger than the container on an axis, the allowed range is empty, so the
        // centre is pinned to the container's middle on that axis.
        if (minX > maxX) minX = maxX = containerW / 2.0F;
        if (minY > maxY) minY = maxY = containerH / 2.0F;

        float x = Math.max(minX, Math.min(maxX, centerX));
        float y = Math.max(minY, Math.min(maxY, centerY));

        boolean snappedX = false;
        boolean snappedY = false;

        // When asked for, snapping works per axis with a 12dp threshold toward the min edge, the
        // middle or the max edge. The returned flags come from snapToGuide, which reports true
        // only for a middle snap.
        if (canSnap) {
            float threshold = dpToPx(12);
            SnapResult snapXResult = snapToGuide(x, minX, containerW / 2.0F, maxX, threshold);
            SnapResult snapYResult = snapToGuide(y, minY, containerH / 2.0F, maxY, threshold);
            x = snapXResult.snappedValue;
            snappedX = snapXResult.snapped;
            y = snapYResult.snappedValue;
            snappedY = snapYResult.snapped;
        }

        return new PositionResult(x, y, snappedX, snappedY);
    }

    /**
     * Converts a pixel centre to fractions clamped to [0, 1]: x 250 in a 1000px container gives
     * 0.25.
     */
    public final void setNormalizedCenter(float x, float y) {
        int containerW = container.getWidth();
        int containerH = container.getHeight();
        if (containerW <= 0 || containerH <= 0) return;
        transform.centerX = Math.max(0.0F, Math.min(1.0F, x / containerW));
        transform.centerY = Math.max(0.0F, Math.min(1.0F, y / containerH));
    }

    /**
     * Rounds dp × density to the nearest pixel, so 12dp at density 2.75 gives 33.
     */
    public final int dpToPx(int dp) {
        return Math.round((dp * container.getResources().getDisplayMetrics().density));
    }

    /**
     * Chooses the nearest of min, mid and max, and returns the value unchanged when even the
     * nearest is beyond threshold. Ties favour mid, then min. The flag is true only for mid, so an
     * edge snap moves the value but reports false. Example: value 505 with min 100, mid 500, max
     * 900 and threshold 24 gives (500, true), and value 110 gives (100, false).
     */
    public static SnapResult snapToGuide(float value, float min, float mid, float max, float threshold) {
        float distMin = Math.abs(value - min);
        float distMid = Math.abs(value - mid);
        float distMax = Math.abs(value - max);
        float bestDistance = Math.min(distMin, Math.min(distMid, distMax));

        if (bestDistance > threshold) {
            return new SnapResult(value, false);
        } else if (distMid == bestDistance) {
            return new SnapResult(mid, true);
        } else if (distMin == bestDistance) {
            return new SnapResult(min, false);
        } else {
            return new SnapResult(max, false);
        }
    }

    /** Puts the overlay back to the default centre. */
    public final void resetPosition() {
        // Only the centre is reset, to the defaults of a fresh PhotoPlacement. Scale, rotation and
        // opacity are kept, and updateLayout then re-clamps and redraws.
        PhotoPlacement defaults = new PhotoPlacement();
        transform.centerX = defaults.centerX;
        transform.centerY = defaults.centerY;
        updateLayout();
    }
}
