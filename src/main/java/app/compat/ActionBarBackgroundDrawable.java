package app.compat;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarBackgroundDrawable extends Drawable {
    public final ActionBarContainer actionBar;

    public ActionBarBackgroundDrawable(ActionBarContainer actionBarContainer) {
        this.actionBar = actionBarContainer;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        ActionBarContainer actionBarContainer = this.actionBar;
        if (actionBarContainer.y) {
            Drawable drawable = actionBarContainer.x;
            if (drawable != null) {
                drawable.draw(canvas);
                return;
            }
            return;
        }
        // Drawn before e so that e, when shown, lands on top.
        Drawable drawable = actionBarContainer.d;
        if (drawable != null) {
            drawable.draw(canvas);
        }
        Drawable stackedDrawable = actionBarContainer.e;
        if (stackedDrawable == null || !actionBarContainer.I) {
            return;
        }
        stackedDrawable.draw(canvas);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // 0 is PixelFormat.UNKNOWN, so no opacity is promised for the delegated layers.
        return 0;
    }

    @Override // android.graphics.drawable.Drawable
    public final void getOutline(Outline outline) {
        ActionBarContainer actionBarContainer = this.actionBar;
        if (actionBarContainer.y) {
            if (actionBarContainer.x != null) {
                actionBarContainer.x.getOutline(outline);
            }
        } else {
            Drawable drawable = actionBarContainer.d;
            if (drawable != null) {
                drawable.getOutline(outline);
            }
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
