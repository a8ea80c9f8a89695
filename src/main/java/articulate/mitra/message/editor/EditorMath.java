package articulate.mitra.message.editor;

/** Small size helpers of the greeting editor. */
public final class EditorMath {
    private EditorMath() {
    }

    /**
     * 0 for landscape, 1 for square (sides within 2% of each other), 2 for portrait.
     */
    public static int orientation(int width, int height) {
        if (width <= 0 || height <= 0) {
            return 0;
        }
        float ratio = (float) height / width;
        if (Math.abs(ratio - 1.0F) <= 0.02F) {
            return 1;
        }
        return ratio > 1.0F ? 2 : 0;
    }

    /** round(value × fraction), at least min. */
    public static int scaled(float value, float fraction, int min) {
        return Math.max(min, Math.round(value * fraction));
    }
}
