/*
 * Represents an opaque gray with equal red, green and blue components and alpha 1, and keeps the
 * value from ColorBase.normalize as gray, which alone decides equality and hashing.
 */
package app.ui2;

public final class GrayColor extends ColorBase {
    static {
        new GrayColor(0.0F);
        new GrayColor(1.0F);
    }

    public final float gray;

    public GrayColor() {
        this(0 / 255f);
    }

    public GrayColor(float f) {
        super(f, f, f, 1);
        gray = ColorBase.normalize(f);
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof GrayColor && ((GrayColor) object).gray == gray;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(gray);
    }
}
