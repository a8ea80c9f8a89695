package articulate.mitra.message.editor;

import android.graphics.RectF;
import android.view.ScaleGestureDetector;

import com.canhub.cropper.CropOverlayView;

/**
 * The library role R8 merged into MultiScaleListener: the cropper's own pinch handling of its
 * overlay (kind 2). It was moved out of MultiScaleListener, which keeps the app's kinds 0 and 1.
 * The cropper library serves the real class and nothing in the app builds this kind, so this file
 * stays out of the build (see README).
 */
final class MultiScaleListenerLibraryRoles extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final Object target;

    MultiScaleListenerLibraryRoles(Object target) {
        this.target = target;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                CropOverlayView cropOverlayView = (CropOverlayView) this.target;
                RectF rect = cropOverlayView.y.c();
                float focusX2 = scaleGestureDetector.getFocusX();
                float focusY2 = scaleGestureDetector.getFocusY();
                float halfSpanY = scaleGestureDetector.getCurrentSpanY() / 2;
                float halfSpanX = scaleGestureDetector.getCurrentSpanX() / 2;
                // The rectangle spans both fingers around the focus: focus (200, 300) with spans
                // 100 x 60 gives (150, 270, 250, 330).
                float top = focusY2 - halfSpanY;
                float left = focusX2 - halfSpanX;
                float right = focusX2 + halfSpanX;
                float bottom = focusY2 + halfSpanY;
                // A span that would invert the rectangle or cross the allowed bounds is ignored,
                // not clamped. The event still counts as handled.
                if (left < right && top <= bottom && left >= 0.0f && right <= (cropOverlayView.y.e > cropOverlayView.y.i / cropOverlayView.y.k ? cropOverlayView.y.i / cropOverlayView.y.k : cropOverlayView.y.e) && top >= 0.0f && bottom <= (cropOverlayView.y.f > cropOverlayView.y.j / cropOverlayView.y.l ? cropOverlayView.y.j / cropOverlayView.y.l : cropOverlayView.y.f)) {
                    rect.set(left, top, right, bottom);
                    cropOverlayView.y.e(rect);
                    cropOverlayView.invalidate();
                }
                return true;
    }
}
