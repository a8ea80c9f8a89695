/*
 * Holds the style of one text overlay: its text, weight, visibility, spacing, width ratio, shadow
 * offset and alpha, starting from fixed defaults.
 */
package articulate.mitra.message.editor;

public final class TextOverlayStyle {
    public String text = "";
    public boolean bold = false;
    public boolean visible = true;
    public float lineSpacing = 0.86f;
    public float letterSpacing = 0.11f;
    public float widthRatio = 0.18f;
    public float shadowOffset = 0f;
    public float alpha = 1f;

    /**
     * Copies all eight fields into a new object, so edits to the copy leave the original
     * unchanged.
     */
    public final TextOverlayStyle copy() {
        TextOverlayStyle clone = new TextOverlayStyle();
        clone.text = text;
        clone.bold = bold;
        clone.visible = visible;
        clone.lineSpacing = lineSpacing;
        clone.letterSpacing = letterSpacing;
        clone.widthRatio = widthRatio;
        clone.shadowOffset = shadowOffset;
        clone.alpha = alpha;
        return clone;
    }
}
