package articulate.mitra.message.editor;

/**
 * The watermark's toggle, visibility and alpha as they were before an export, so they can be put
 * back afterwards; unset fields read zero or false.
 */
public final class WatermarkVisibility {
    public boolean showWatermark;
    public int hostVisibility;
    public int userTextVisibility;
    public int brandVisibility;
    public float userTextAlpha;
    public float brandAlpha;
}
