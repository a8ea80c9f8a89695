package app.zalderia.listeners;

import colorpopup.ColorChangeCallback;
import top.defaults.colorpicker.ColorObserver;

/**
 * kind 0 wraps the about-screen listener and ignores changes. kind 1 forwards every change to a
 * ColorChangeCallback.
 */
public final class ColorPickerListener implements ColorObserver {
    public final int kind;
    public final Object target;

    public ColorPickerListener(AboutClickListener listener) {
        this.kind = 0;
        this.target = listener;
    }

    public ColorPickerListener(ColorChangeCallback callback) {
        this.kind = 1;
        this.target = callback;
    }

    @Override
    public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
        switch (this.kind) {
            case 0:
                // The about screen ignores colour changes.
                return;
            default:
                ((ColorChangeCallback) this.target).onColorChanged(color, fromUser, shouldPropagate);
                return;
        }
    }
}
