/*
 * Layout parameters that add an enabled flag and an integer weight to the standard width and
 * height.
 */
package app.ui.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class FlexLayoutParams extends ViewGroup.LayoutParams {

    public boolean enabled;
    public int weight;

    public FlexLayoutParams(int w, int h) {
        super(w, h);

    }

    public FlexLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
