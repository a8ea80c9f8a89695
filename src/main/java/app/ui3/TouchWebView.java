/*
 * WebView subclass that passes every touch and click to WebView's own handling, then reports it as
 * not handled by returning false. The mode field makes no difference, because both branches do the
 * same thing. It has only a programmatic constructor, so it cannot be inflated from layout XML.
 */
package app.ui3;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

public final class TouchWebView extends WebView {
    public final int mode;

    public TouchWebView(Context context, int mode) {
        super(context, null);
        this.mode = mode;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                super.onTouchEvent(motionEvent);
                // Returning false tells the dispatcher this view did not consume the event, even
                // though WebView has already processed it.
                return false;
            default:
                super.onTouchEvent(motionEvent);
                return false;
        }
    }

    @Override
    public final boolean performClick() {
        switch (this.mode) {
            case 0:
                super.performClick();
                return false;
            default:
                super.performClick();
                return false;
        }
    }
}
