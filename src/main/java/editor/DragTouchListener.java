package editor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of a frame field that the user can also drag: the view follows the finger by
 * its translation, and taps and long presses go to the tap listener as in TapTouchListener.
 */
public class DragTouchListener extends TapTouchListener {
    public float lastX, lastY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        detector(view).onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                view.setTranslationX(view.getTranslationX() + (rawX - lastX));
                view.setTranslationY(view.getTranslationY() + (rawY - lastY));
                lastX = rawX;
                lastY = rawY;
                break;
            default:
                break;
        }
        return true;
    }
}
