/*
 * Lets the user drag the greeting's text label. On touch-down it records the raw screen position
 * in the activity's two scratch fields. On each move it shifts the label's margins by the change
 * since the last recorded point, then stores the new point.
 */
package articulate.mitra.message.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public final class DragTouchListener2 implements View.OnTouchListener
{
    public final Portrait_image_greeting activity;

    public DragTouchListener2(Portrait_image_greeting activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Portrait_image_greeting compactDialPad = this.activity;
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)v.getLayoutParams();
        final int actionMasked = event.getActionMasked();
        // Action codes are MotionEvent's: 0 is ACTION_DOWN, 1 ACTION_UP, 2 ACTION_MOVE; up and any
        // other action change nothing.
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked == 2) {
                    // Move the label by the distance dragged since the last event
                    final int rawX = (int)event.getRawX();
                    // Raw screen coordinates are used because view-relative ones would shift as
                    // the label itself moves.
                    final int rawY = (int)event.getRawY();
                    final int leftMargin = layoutParams.leftMargin;
                    // Example: last point (100, 200), now (110, 195), margins (50, 80) become (60,
                    // 75).
                    layoutParams.leftMargin = leftMargin + (rawX - compactDialPad.scratchInt1);
                    final int topMargin = layoutParams.topMargin;
                    layoutParams.topMargin = topMargin + (rawY - compactDialPad.scratchInt2);
                    Portrait_image_greeting.dragLabel.setLayoutParams(layoutParams);
                    compactDialPad.scratchInt1 = rawX;
                    compactDialPad.scratchInt2 = rawY;
                }
            }
        }
        else {
            compactDialPad.scratchInt1 = (int)event.getRawX();
            compactDialPad.scratchInt2 = (int)event.getRawY();
        }
        // Returning true consumes every event, so the move events that follow a down keep arriving
        // here.
        return true;
    }
}
