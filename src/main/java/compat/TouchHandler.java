package compat;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import articulate.mitra.message.activity.Landscape_Image_Greeting;

/**
 * Drag listener of the landscape greeting's movable label (mode 1): the label follows the finger
 * by changing its margins. The last raw touch point is kept in the activity's pendingRequestCode
 * (x) and pendingResult (y).
 */
public final class TouchHandler implements View.OnTouchListener {
    public final int mode;
    public final Landscape_Image_Greeting activity;

    public TouchHandler(Landscape_Image_Greeting activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Landscape_Image_Greeting host = this.activity;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                host.pendingRequestCode = (int) event.getRawX();
                host.pendingResult = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                layoutParams.leftMargin = layoutParams.leftMargin + (rawX - host.pendingRequestCode);
                layoutParams.topMargin = layoutParams.topMargin + (rawY - host.pendingResult);
                Landscape_Image_Greeting.textTouchTarget.setLayoutParams(layoutParams);
                host.pendingRequestCode = rawX;
                host.pendingResult = rawY;
                break;
            default:
                break;
        }
        return true;
    }
}
