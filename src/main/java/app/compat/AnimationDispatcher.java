/*
 * Reacts to animator lifecycle callbacks with an action picked by an integer kind, working on one
 * payload object given at construction. Each callback method switches on kind, and kinds with no
 * case there fall back to the empty behaviour inherited from AnimatorListenerAdapter. Most end
 * actions clear a field on the payload that holds its running animation. Kind 1 notifies a handler
 * and detaches itself, kind 2 tints an animated icon from the check boxes registered as its
 * callbacks, and kind 7 restarts a looping animation. Kind and payload must be chosen together,
 * since each case casts payload to the type it expects.
 */
package app.compat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import callback.AnimationEndHandler;
import checkbox.IconAnimationCallback;
import checkbox.IconCheckBox;
import motion.LoopingAnimation;
import tinting.TintUtils;
import tracking.AnimatorTracker;
import vector.AnimatedIcon;

import java.util.ArrayList;

/**
 * Animator listener whose callbacks are chosen by {@code kind}; {@code payload}
 * is the object the chosen callbacks work on.
 */
public final class AnimationDispatcher extends AnimatorListenerAdapter {

    /**
     * Selects the case in every callback; it is final, so one listener instance always performs
     * the same set of actions.
     */
    public final int kind;
    /**
     * Cast to a different type per kind, for example ActionBarOverlayLayout for 0 and
     * AnimatorTracker for 6; a wrong pairing fails with ClassCastException only when the callback
     * fires.
     */
    public final Object payload;

    public AnimationDispatcher(Object animatingView, int kind) {
        super();
        this.kind = kind;
        this.payload = animatingView;
    }

    // onAnimationCancel: clear references
    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (kind) {
            // ActionBarOverlayLayout
            case 0:
                ActionBarOverlayLayout overlayLayout = (ActionBarOverlayLayout) payload;
                // Cancel and end both clear a0 and set K to false, so the layout is left in the
                // same state however the animation stops.
                overlayLayout.a0 = null;
                overlayLayout.K = false;
                break;

            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    // onAnimationEnd: notify the owner or clear references
    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0: {
                ActionBarOverlayLayout overlayLayout = (ActionBarOverlayLayout) payload;
                overlayLayout.a0 = null;
                overlayLayout.K = false;
                break;
            }
            case 1: {
                AnimationEndHandler handler = (AnimationEndHandler) payload;
                handler.handleEnd();
                // Detaches this listener after the handler runs, so a later start of the same
                // animator does not call handleEnd again.
                animator.removeListener(this);
                break;
            }
            case 2: {
                AnimatedIcon icon = (AnimatedIcon) payload;
                // Iterates over a copy, so changes to icon.callbacks made while tinting do not
                // affect this loop.
                ArrayList actions = new ArrayList<>(icon.callbacks);
                int size = actions.size();
                for (int i = 0; i < size; i++) {
                    // Restore the tint list of the check box owning each callback
                    ColorStateList checkedTint = ((IconAnimationCallback) actions.get(i)).checkBox.iconTintList;
                    // At the end the whole tint list is put back, replacing the single colour
                    // chosen in onAnimationStart; a check box with no tint list is skipped.
                    if (checkedTint != null) TintUtils.setTintList(icon, checkedTint);
                }
                break;
            }
            case 3: {
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) payload;
                hideBottomViewOnScrollBehavior.h = null;
                break;
            }
            case 5:
                android.support.v4.media.a_2.A(payload);
                throw null;
            case 6: {
                AnimatorTracker tracker = (AnimatorTracker) payload;
                // Clears the tracked animator only when it is the one that ended; if a different
                // animator was stored in the meantime, it stays tracked.
                if ((ValueAnimator) tracker.activeAnimator == animator) {
                    tracker.activeAnimator = null;
                }
                break;
            }
            case 7: {
                LoopingAnimation looping = (LoopingAnimation) payload;
                // Resets and then starts the same animator again, so each end begins another
                // cycle.
                looping.reset();
                looping.animator.start();
                break;
            }
            case 8: {
                ExpandableTransformationBehavior expandableTransformationBehavior = (ExpandableTransformationBehavior) payload;
                expandableTransformationBehavior.b = null;
                break;
            }
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }

    // onAnimationStart: apply tint
    @Override
    public final void onAnimationStart(Animator animator) {
        int i;
        switch (kind) {

            // AnimatedIcon — apply the current tint colour
            case 2:
                AnimatedIcon icon = (AnimatedIcon) payload;
                ArrayList actions = new ArrayList<>(icon.callbacks);
                i = 0;
                int size = actions.size();
                while (i < size) {
                    IconCheckBox checkBox = ((IconAnimationCallback) actions.get(i)).checkBox;
                    ColorStateList k = checkBox.iconTintList;
                    if (k != null) {
                        // Picks the colour for the check box's current state, falling back to the
                        // list's default colour; for example, a list that defines only a checked
                        // colour yields the default while unchecked.
                        TintUtils.setTint(icon, k.getColorForState(checkBox.checkedState, k.getDefaultColor()));
                    }
                    i++;
                }
                break;
            case 4:
                android.support.v4.media.a_2.A(payload);
                throw null;
            case 5:
                android.support.v4.media.a_2.A(payload);
                throw null;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
