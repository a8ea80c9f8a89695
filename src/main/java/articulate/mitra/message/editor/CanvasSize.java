package articulate.mitra.message.editor;

/** A canvas size in pixels. */
public final class CanvasSize {
    public final int width;
    public final int height;

    public CanvasSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
