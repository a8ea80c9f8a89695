package colorpopup;

import android.view.View;
import android.widget.TextView;

import top.defaults.colorpicker.ColorObserver;

/**
 * Keeps the colour popup's indicator and value text on the colour being picked.
 */
public final class ColorIndicatorListener implements ColorObserver {
    public final DialogHolder holder;
    public final View indicator;
    public final TextView value;

    public ColorIndicatorListener(DialogHolder holder, View indicator, TextView value) {
        this.holder = holder;
        this.indicator = indicator;
        this.value = value;
    }

    @Override
    public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
        indicator.setBackgroundColor(color);
        value.setText(DialogHolder.toHex(color));
    }
}
