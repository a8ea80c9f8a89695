package editor;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import common.ClickCallback;

/**
 * Touch listener of a frame field that stays in place: a tap calls onClick and a long press calls
 * applyStyle on the tap listener.
 */
public class TapTouchListener implements View.OnTouchListener {
    public ClickCallback tapListener;
    public GestureDetector gestureDetector;

    public void setOnTapListener(ClickCallback listener) {
        this.tapListener = listener;
    }

    public GestureDetector detector(View view) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (tapListener != null) {
                        tapListener.onClick();
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (tapListener != null) {
                        tapListener.applyStyle();
                    }
                }
            });
        }
        return gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        detector(view).onTouchEvent(event);
        return true;
    }
}
