/*
 * Mutable colour and text settings for an editor theme. applyPreset overwrites them with one of
 * four presets picked by AutoMatchMode position, and copy duplicates every field. setAlpha and
 * setTextSize clamp their input, but direct field writes are not clamped.
 */
package articulate.mitra.message.editor;

import android.graphics.Color;

public final class ThemeStyle {
    /**
     * The initial values equal preset 1's colours, except that both auto flags start true.
     */
    public boolean autoMatch = true;
    public boolean autoContrast = true;
    public int backgroundColor = 0xFFFFFFFF;
    /**
     * Alpha is kept apart from backgroundColor, whose own alpha byte is fully opaque; setAlpha
     * holds it to 0–255.
     */
    public int alpha = 247;
    public int textColor = Color.rgb(18, 44, 56);
    public int borderColor = Color.rgb(80, 101, 110);
    public int accentColor = Color.rgb(21, 154, 132);
    public int highlightColor = Color.rgb(242, 140, 0);
    public int shadowColor = Color.rgb(43, 145, 151);
    public int outlineColor = 0xFFFFFFFF;
    public float textSize = 16f;

    public final void applyPreset(AutoMatchMode mode) {
        // Null is treated as AUTO_MATCH. The switch uses ordinal(), so reordering the enum's
        // constants changes which preset each mode gets. A position above 3 leaves every field
        // unchanged. Position 0 also resets alpha and text size but keeps the current colours.
        if (mode == null) mode = AutoMatchMode.AUTO_MATCH;

        // Presets by mode position; the first one only turns automatic color matching on
        switch (mode.ordinal()) {
            case 0:
                autoMatch = true;
                autoContrast = true;
                alpha = 247;
                textSize = 16f;
                break;
            case 1:
                autoMatch = false; autoContrast = false;
                backgroundColor = 0xFFFFFFFF;
                alpha = 247;
                textColor = Color.rgb(18, 44, 56);
                borderColor = Color.rgb(80, 101, 110);
                accentColor = Color.rgb(21, 154, 132);
                highlightColor = Color.rgb(242, 140, 0);
                shadowColor = Color.rgb(43, 145, 151);
                outlineColor = 0xFFFFFFFF;
                textSize = 16f;
                break;
            case 2:
                autoMatch = false; autoContrast = false;
                backgroundColor = Color.rgb(27, 42, 50);
                alpha = 242;
                textColor = 0xFFFFFFFF;
                borderColor = Color.rgb(207, 216, 220);
                accentColor = Color.rgb(100, 216, 203);
                highlightColor = Color.rgb(255, 152, 0);
                shadowColor = Color.rgb(31, 110, 120);
                outlineColor = 0xFFFFFFFF;
                textSize = 16f;
                break;
            case 3:
                autoMatch = false; autoContrast = false;
                backgroundColor = 0xFF000000;
                alpha = 179;
                textColor = 0xFFFFFFFF;
                borderColor = Color.rgb(236, 239, 241);
                accentColor = Color.rgb(105, 240, 174);
                highlightColor = Color.rgb(255, 193, 7);
                shadowColor = Color.rgb(0, 121, 107);
                outlineColor = 0xFFFFFFFF;
                textSize = 16f;
                break;
        }
    }

    /**
     * A new instance already holds the field defaults, and applying AUTO_MATCH then sets whatever
     * that mode's preset writes.
     */
    public static ThemeStyle createDefault() {
        ThemeStyle style = new ThemeStyle();
        style.applyPreset(AutoMatchMode.AUTO_MATCH);
        return style;
    }

    /**
     * Every field is a primitive, so the copy is independent of the original. Each field is listed
     * by hand, so a new field is not copied unless it is added here.
     */
    public final ThemeStyle copy() {
        ThemeStyle copy = new ThemeStyle();
        copy.autoMatch = this.autoMatch;
        copy.autoContrast = this.autoContrast;
        copy.backgroundColor = this.backgroundColor;
        copy.alpha = this.alpha;
        copy.textColor = this.textColor;
        copy.borderColor = this.borderColor;
        copy.accentColor = this.accentColor;
        copy.highlightColor = this.highlightColor;
        copy.shadowColor = this.shadowColor;
        copy.outlineColor = this.outlineColor;
        copy.textSize = this.textSize;
        return copy;
    }

    /**
     * Clamps to 0–255: 300 becomes 255 and -5 becomes 0.
     */
    public final void setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
    }

    /**
     * Clamps to 0–40: 48 becomes 40, and a negative size becomes 0.
     */
    public final void setTextSize(float size) {
        this.textSize = Math.max(0f, Math.min(40f, size));
    }
}
