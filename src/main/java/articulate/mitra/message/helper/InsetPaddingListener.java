package articulate.mitra.message.helper;

import android.view.View;

import n0.f2_2;

public final class InsetPaddingListener implements n0.w_2 {
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;

    public InsetPaddingListener(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    /**
     * Padding is the stored base plus the current insets rather than the view's current padding,
     * so repeated dispatches don't accumulate. The insets are returned unconsumed, so children
     * still receive them.
     */
    @Override
    public final f2_2 o(View view, f2_2 insets) {
        g0.f_2 bars = insets.a.f(135); // system bars and display cutout

        view.setPadding(
                paddingLeft + bars.a,
                paddingTop + bars.b,
                paddingRight + bars.c,
                paddingBottom + bars.d
        );

        return insets;
    }
}
