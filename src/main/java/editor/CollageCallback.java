package editor;

/**
 * Marks the screen that hosts an ImageCollage editor.
 */
public interface CollageCallback {
}
