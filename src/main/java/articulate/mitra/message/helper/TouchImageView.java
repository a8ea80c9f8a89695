package articulate.mitra.message.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that the user can pinch-zoom (1x to 4x) and drag. The crop screen captures what it
 * shows, and the old greeting editors show their banner in it.
 */
public class TouchImageView extends AppCompatImageView {
    public static final float MIN_SCALE = 1f;
    public static final float MAX_SCALE = 4f;

    public TouchMode state = TouchMode.NONE;
    public final Matrix imageMatrix = new Matrix();
    public final float[] values = new float[9];
    public float currentScale = 1f;
    public int viewWidth, viewHeight;
    public final PointF last = new PointF();
    public ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                setState(TouchImageView.this, TouchMode.ZOOM);
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                setState(TouchImageView.this, TouchMode.NONE);
            }
        });
        setScaleType(ScaleType.MATRIX);
    }

    public static void setState(TouchImageView view, TouchMode mode) {
        view.state = mode;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        fitImage();
    }

    /** Fits the whole image centred in the view and resets the zoom to 1x. */
    public void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        float scale = Math.min(viewWidth / width, viewHeight / height);
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
        currentScale = 1f;
        setImageMatrix(imageMatrix);
    }

    /**
     * Scales around the focus point, keeping the total zoom between MIN_SCALE and MAX_SCALE.
     */
    public void zoomBy(double deltaScale, float focusX, float focusY) {
        float origScale = currentScale;
        currentScale = (float) (currentScale * deltaScale);
        if (currentScale > MAX_SCALE) {
            currentScale = MAX_SCALE;
            deltaScale = MAX_SCALE / origScale;
        } else if (currentScale < MIN_SCALE) {
            currentScale = MIN_SCALE;
            deltaScale = MIN_SCALE / origScale;
        }
        imageMatrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        PointF current = new PointF(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(current);
                setState(this, TouchMode.DRAG);
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == TouchMode.DRAG) {
                    imageMatrix.postTranslate(current.x - last.x, current.y - last.y);
                    setImageMatrix(imageMatrix);
                    last.set(current.x, current.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                setState(this, TouchMode.NONE);
                break;
            default:
                break;
        }
        return true;
    }
}
