package fonts;

/**
 * A font offered in the frame screen's font list, by its font resource id.
 */
public class FontItem {
    public final int fontResId;

    public FontItem(int fontResId) {
        this.fontResId = fontResId;
    }
}
