package common;

/**
 * Gestures on a frame field: a tap and a long press.
 */
public interface ClickCallback {
    void onClick();

    void applyStyle();
}
