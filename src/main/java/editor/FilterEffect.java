package editor;

/**
 * Built-in filters of the photo editor's filter layer.
 */
public enum FilterEffect {
    NONE
}
