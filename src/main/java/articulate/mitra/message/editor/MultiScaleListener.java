/*
 * Turns pinch steps into zoom for the target named in the class comment. In mode 0 it rescales the
 * template slot's zoom around the focus of the fingers and moves the offset so the frame centre
 * follows, then clamps the offset and reapplies the transform. Mode 1 gives the scale factor to
 * TouchImageView.zoomBy and holds its touch state at ZOOM from begin to end, then sets it back to
 * NONE. Other modes keep the detector's default begin and end behaviour and consume each step.
 */
package articulate.mitra.message.editor;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.ScaleGestureDetector;

import articulate.mitra.message.helper.TouchImageView;
import articulate.mitra.message.helper.TouchMode;

import util.ZoomMath;

/**
 * Pinch handler shared by three targets, chosen by mode: 0 is a TemplateSlotController zoom, 1 a
 * TouchImageView, and any other value a CropOverlayView. The target must match the mode or the
 * cast fails.
 */
public final class MultiScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public int mode;
    public final Object target;

    public MultiScaleListener(TouchImageView imageView) {
        this(imageView, 1);
    }

    public MultiScaleListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        switch (this.mode) {
            case 0:
                TemplateSlotController imageLoader = (TemplateSlotController) this.target;
                // With no frame, plan or bitmap the step is refused, the same check that
                // onScaleBegin makes.
                if (!imageLoader.showFrame || imageLoader.plan == null || !imageLoader.hasBitmap()) {
                    return false;
                }
                float startZoom = imageLoader.zoom;
                // The new zoom is the old zoom times this step's factor, clamped to 1–4. From 3.0
                // a factor of 1.5 gives 4.5, which clamps to 4.0. From 1.0 a factor of 0.8 gives
                // 0.8, which clamps back to 1.0.
                float max = Math.max(1.0f, Math.min(4.0f, startZoom * scaleGestureDetector.getScaleFactor()));
                // A change of 1e-4 or less is consumed without moving anything. This happens, for
                // example, when pinching further at a limit.
                if (Math.abs(max - startZoom) <= 1.0E-4f) {
                    return true;
                }
                // The focus and the frame centre are both in image coordinates, so the rescaling
                // below works in one space.
                float focusImageX = imageLoader.toImageX(scaleGestureDetector.getFocusX());
                float focusImageY = imageLoader.toImageY(scaleGestureDetector.getFocusY());
                Rect selection = imageLoader.plan.getFrameRect();
                float centerX = selection.exactCenterX() + imageLoader.offsetX;
                float centerY = selection.exactCenterY() + imageLoader.offsetY;
                // ratio uses the zoom after clamping, not the raw factor. Going from 3.0 to a
                // clamped 4.0 gives a ratio of about 1.33.
                float ratio = max / startZoom;
                float newCenterX = ZoomMath.scaleAround(centerX, focusImageX, ratio, focusImageX);
                float newCenterY = ZoomMath.scaleAround(centerY, focusImageY, ratio, focusImageY);
                imageLoader.zoom = max;
                // The offsets store the new centre relative to the frame centre. clampOffset
                // bounds them before the transform is applied.
                imageLoader.offsetX = newCenterX - selection.exactCenterX();
                imageLoader.offsetY = newCenterY - selection.exactCenterY();
                imageLoader.clampOffset();
                imageLoader.applyTransform();
                // pinching marks the gesture as having moved anything. TouchListener mode 2
                // reports this flag when the touch ends.
                imageLoader.pinching = true;
                return true;
            case 1:
                TouchImageView touchImageView = (TouchImageView) this.target;
                double scaleFactor = scaleGestureDetector.getScaleFactor();
                float focusX = scaleGestureDetector.getFocusX();
                float focusY = scaleGestureDetector.getFocusY();
                touchImageView.zoomBy(scaleFactor, focusX, focusY);
                return true;
            default:
                // Kind 2, the cropper's overlay pinch, is the library's own: see
                // MultiScaleListenerLibraryRoles.
                return true;
        }
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        switch (this.mode) {
            case 0:
                TemplateSlotController imageLoader = (TemplateSlotController) this.target;
                // Returning false makes the detector ignore the gesture while there is nothing to
                // zoom.
                return imageLoader.showFrame && imageLoader.plan != null && imageLoader.hasBitmap();
            case 1:
                TouchImageView.setState((TouchImageView) this.target, TouchMode.ZOOM);
                return true;
            default:
                return super.onScaleBegin(scaleGestureDetector);
        }
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        switch (this.mode) {
            case 1:
                super.onScaleEnd(scaleGestureDetector);
                TouchImageView.setState((TouchImageView) this.target, TouchMode.NONE);
                return;
            default:
                super.onScaleEnd(scaleGestureDetector);
                return;
        }
    }
}
