package panels;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides a closing panel (mode 0 the filter panel, 1 the transition panel) once its fade-out
 * animation ends.
 */
public final class FadeOutListener extends AnimatorListenerAdapter {
    public final View panel;
    public final int mode;

    public FadeOutListener(View panel, int mode) {
        this.panel = panel;
        this.mode = mode;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        panel.setVisibility(View.GONE);
    }
}
