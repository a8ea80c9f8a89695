package imaging;

/**
 * Position and zoom of the picture placed in a greeting's template slot: offsets are fractions of
 * the slot size, zoom 1 fills the slot.
 */
public final class ImageTransform {
    public float offsetX;
    public float offsetY;
    public float zoom = 1.0F;
}
