package common;

/**
 * Called by the frame screen's image editor when the user asks to pick an image for the current
 * field.
 */
public interface StyleCallback {
    void launchPicker();
}
