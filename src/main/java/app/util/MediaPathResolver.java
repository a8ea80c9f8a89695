package app.util;

/**
 * Colour channel helper of the RGB picker.
 */
public final class MediaPathResolver {

    private MediaPathResolver() {
    }

    /**
     * Limits a colour channel to 0..255, so 300 gives 255 and -5 gives 0.
     */
    public static int clampChannel(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
