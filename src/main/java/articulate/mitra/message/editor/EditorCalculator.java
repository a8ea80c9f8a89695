package articulate.mitra.message.editor;

import android.graphics.Color;

import androidx.palette.graphics.Palette;

/**
 * Works out the editor canvas size and the signature card colours that match a greeting image.
 */
public final class EditorCalculator {

    /**
     * The largest size with the aspect ratio of width × height that fits the available area.
     */
    public static CanvasSize fitCanvas(int width, int height, int availableWidth, int availableHeight) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("The greeting has no size.");
        }
        float scale = Math.min((float) availableWidth / width, (float) availableHeight / height);
        return new CanvasSize(Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)));
    }

    /**
     * Card colours from the lower part of a greeting: a light or dark card after the image's
     * dominant colour, the vibrant colour as the highlight, readable text and a darker accent.
     * The fields follow EventFormat.createDefault: card, highlight, text, secondary text, accent,
     * profile placeholder.
     */
    public final EventFormat themeFrom(Palette palette) {
        EventFormat defaults = EventFormat.createDefault();
        if (palette == null) {
            return defaults;
        }
        int dominant = palette.getDominantColor(Color.WHITE);
        int highlight = palette.getVibrantColor(palette.getMutedColor(defaults.start));
        int accent = palette.getDarkVibrantColor(palette.getDarkMutedColor(defaults.textIndex));
        int placeholder = palette.getMutedColor(defaults.fieldCount);
        boolean darkImage = SignatureCardHolder.isDarkColor(dominant);
        int card = darkImage ? Color.argb(242, 27, 42, 50) : Color.argb(247, 255, 255, 255);
        int text = darkImage ? Color.WHITE : Color.rgb(18, 44, 56);
        int secondary = darkImage ? Color.rgb(207, 216, 220) : Color.rgb(80, 101, 110);
        return new EventFormat(card, highlight, text, secondary, accent, placeholder);
    }
}
