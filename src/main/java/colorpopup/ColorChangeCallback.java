package colorpopup;

/**
 * Told of each colour change by a ColorPickerListener built with it (kind 1).
 */
public interface ColorChangeCallback {
    void onColorChanged(int color, boolean fromUser, boolean shouldPropagate);
}
