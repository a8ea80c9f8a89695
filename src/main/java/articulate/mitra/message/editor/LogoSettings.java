package articulate.mitra.message.editor;

/**
 * The business logo: its file, whether it is shown, and whether it floats freely on the canvas
 * (placed by LogoEditor) or sits in the signature card. The centre is a 0..1 fraction of the
 * canvas, scale a fraction of its width (0.08–0.45), opacity 0.2–1. The defaults are the values the
 * logo dialog's reset restores: top right, 18% wide, upright and opaque.
 */
public final class LogoSettings {
    public String path = "";
    public boolean visible;
    public boolean floating;
    public float centerX = 0.86F;
    public float centerY = 0.11F;
    public float scale = 0.18F;
    public float rotation;
    public float opacity = 1.0F;

    public final LogoSettings copy() {
        LogoSettings copy = new LogoSettings();
        copy.path = path;
        copy.visible = visible;
        copy.floating = floating;
        copy.centerX = centerX;
        copy.centerY = centerY;
        copy.scale = scale;
        copy.rotation = rotation;
        copy.opacity = opacity;
        return copy;
    }
}
