package top.defaults.colorpicker;

/**
 * Stand-in for the ColorObserver of top.defaults' colour picker (com.github.duanhong169:colorpicker,
 * not on Maven Central): told of each colour a ColorPickerView picks.
 */
public interface ColorObserver {
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
