package f9;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import articulate.mitra.message.editor.ThemeStyle;

/**
 * Colour arithmetic the greeting card presets are built with. Luminance is the perceived
 * brightness on the 0 to 255 scale the editor uses everywhere (below 150 counts as dark).
 */
public final class ParamChecker {

    private ParamChecker() {
    }

    /**
     * The colour with its alpha forced to 255.
     */
    public static int opaque(int color) {
        return color | 0xFF000000;
    }

    public static double luminance(int color) {
        return (Color.red(color) * 0.299) + (Color.green(color) * 0.587) + (Color.blue(color) * 0.114);
    }

    /**
     * Moves {@code color} the given fraction of the way towards {@code towards}: 0 keeps it, 1
     * gives {@code towards}.
     */
    public static int blend(float fraction, int color, int towards) {
        return opaque(ColorUtils.blendARGB(color, towards, fraction));
    }

    /**
     * Keeps {@code color} when it stands apart from the background (the two fall on different
     * sides of the dark limit); otherwise white on a dark background, black on a light one.
     */
    public static int contrast(int color, int background) {
        boolean darkBackground = luminance(background) < 150.0;
        if (darkBackground != (luminance(color) < 150.0)) {
            return opaque(color);
        }
        return darkBackground ? Color.WHITE : Color.BLACK;
    }

    /**
     * A fixed (not image-matched) card theme.
     */
    public static ThemeStyle createStyle(int backgroundColor, int primaryTextColor, int secondaryTextColor,
                                         int accentColor, int highlightColor, int borderColor, int iconColor,
                                         int backgroundAlpha, float textSize) {
        ThemeStyle style = new ThemeStyle();
        style.autoMatch = false;
        style.autoContrast = false;
        style.backgroundColor = backgroundColor;
        style.textColor = primaryTextColor;
        style.borderColor = secondaryTextColor;
        style.accentColor = accentColor;
        style.highlightColor = highlightColor;
        style.shadowColor = borderColor;
        style.outlineColor = iconColor;
        style.setAlpha(backgroundAlpha);
        style.setTextSize(textSize);
        return style;
    }
}
