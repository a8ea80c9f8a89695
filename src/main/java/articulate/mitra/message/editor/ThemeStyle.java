package articulate.mitra.message.editor;

import android.graphics.Color;

/**
 * Overlay colour theme. Field defaults equal preset 1's colours, but with both matching flags on.
 */
public final class ThemeStyle {
    public boolean matchImageColors = true;
    public boolean matchLogoColors = true;
    public int backgroundColor = 0xFFFFFFFF;
    public int backgroundAlpha = 247;
    public int primaryTextColor = Color.rgb(18, 44, 56);
    public int secondaryTextColor = Color.rgb(80, 101, 110);
    public int accentColor = Color.rgb(21, 154, 132);
    public int highlightColor = Color.rgb(242, 140, 0);
    public int borderColor = Color.rgb(43, 145, 151);
    public int iconColor = 0xFFFFFFFF;
    public float textSize = 16f;

    public final void applyPreset(AutoMatchMode mode) {
        // Null means AUTO_MATCH.
        if (mode == null) mode = AutoMatchMode.AUTO_MATCH;

        // Presets by mode position; the first one only turns automatic color matching on
        switch (mode.ordinal()) {
            // Colours are left as they were; alpha and text size are still reset.
            case 0:
                matchImageColors = true;
                matchLogoColors = true;
                backgroundAlpha = 247;
                textSize = 16f;
                break;
            case 1:
                matchImageColors = false; matchLogoColors = false;
                backgroundColor = 0xFFFFFFFF;
                backgroundAlpha = 247;
                primaryTextColor = Color.rgb(18, 44, 56);
                secondaryTextColor = Color.rgb(80, 101, 110);
                accentColor = Color.rgb(21, 154, 132);
                highlightColor = Color.rgb(242, 140, 0);
                borderColor = Color.rgb(43, 145, 151);
                iconColor = 0xFFFFFFFF;
                textSize = 16f;
                break;
            case 2:
                matchImageColors = false; matchLogoColors = false;
                backgroundColor = Color.rgb(27, 42, 50);
                backgroundAlpha = 242;
                primaryTextColor = 0xFFFFFFFF;
                secondaryTextColor = Color.rgb(207, 216, 220);
                accentColor = Color.rgb(100, 216, 203);
                highlightColor = Color.rgb(255, 152, 0);
                borderColor = Color.rgb(31, 110, 120);
                iconColor = 0xFFFFFFFF;
                textSize = 16f;
                break;
            case 3:
                matchImageColors = false; matchLogoColors = false;
                backgroundColor = 0xFF000000;
                backgroundAlpha = 179;
                primaryTextColor = 0xFFFFFFFF;
                secondaryTextColor = Color.rgb(236, 239, 241);
                accentColor = Color.rgb(105, 240, 174);
                highlightColor = Color.rgb(255, 193, 7);
                borderColor = Color.rgb(0, 121, 107);
                iconColor = 0xFFFFFFFF;
                textSize = 16f;
                break;
        }
    }

    public static ThemeStyle createDefault() {
        ThemeStyle style = new ThemeStyle();
        style.applyPreset(AutoMatchMode.AUTO_MATCH);
        return style;
    }

    /**
     * All fields are primitives, so the copy shares nothing with this instance.
     */
    public final ThemeStyle copy() {
        ThemeStyle copy = new ThemeStyle();
        copy.matchImageColors = this.matchImageColors;
        copy.matchLogoColors = this.matchLogoColors;
        copy.backgroundColor = this.backgroundColor;
        copy.backgroundAlpha = this.backgroundAlpha;
        copy.primaryTextColor = this.primaryTextColor;
        copy.secondaryTextColor = this.secondaryTextColor;
        copy.accentColor = this.accentColor;
        copy.highlightColor = this.highlightColor;
        copy.borderColor = this.borderColor;
        copy.iconColor = this.iconColor;
        copy.textSize = this.textSize;
        return copy;
    }

    /**
     * Clamped to 0..255, so 300 stores 255 and -5 stores 0.
     */
    public final void setAlpha(int alpha) {
        this.backgroundAlpha = Math.max(0, Math.min(255, alpha));
    }

    /**
     * Clamped to 0..40.
     */
    public final void setTextSize(float size) {
        this.textSize = Math.max(0f, Math.min(40f, size));
    }
}
