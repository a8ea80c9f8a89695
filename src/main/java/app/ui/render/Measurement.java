/*
 * Holds a count and a float scale as two public mutable fields.
 */
package app.ui.render;

public final class Measurement {
    public int count;
    public float scale;
}
