package articulate.mitra.message.editor;

/**
 * Describes where the displayed image list came from.
 */
public enum ImageSource {
    /**
     * NETWORK tags lists delivered by ImageListCallback.
     */
    LOCAL,
    NETWORK
}
