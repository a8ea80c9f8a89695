/*
 * Lets the user drag NewDesign_image_greeting's static dragLabel by changing its RelativeLayout
 * margins. On ACTION_DOWN it stores the raw screen position in the activity's scratchInt1 and
 * scratchInt2. Each ACTION_MOVE shifts the margins by the distance moved since the stored point,
 * then stores the new point.
 */
package articulate.mitra.message.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public final class DragTouchListener implements View.OnTouchListener {
    public final NewDesign_image_greeting activity;

    public DragTouchListener(NewDesign_image_greeting newDesign_image_greeting) {
        this.activity = newDesign_image_greeting;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The cast assumes the touched view sits in a RelativeLayout; the params are changed and
        // then applied to dragLabel.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        switch (motionEvent.getActionMasked()) {
            case 0:
                this.activity.scratchInt1 = (int) motionEvent.getRawX();
                this.activity.scratchInt2 = (int) motionEvent.getRawY();
                break;
            case 2:
                // Move the label by the distance dragged since the last event.
                int rawX = (int) motionEvent.getRawX();
                int rawY = (int) motionEvent.getRawY();
                // For example, a stored x of 100 and a current x of 112 move leftMargin right by
                // 12.
                layoutParams.leftMargin += rawX - this.activity.scratchInt1;
                layoutParams.topMargin += rawY - this.activity.scratchInt2;
                NewDesign_image_greeting.dragLabel.setLayoutParams(layoutParams);
                this.activity.scratchInt1 = rawX;
                this.activity.scratchInt2 = rawY;
                break;
        }
        // Returning true consumes the down event, so the later move events keep arriving here.
        return true;
    }
}
