/*
 * Mutable holder for an enabled flag, three padding values and two scale factors.
 */
package articulate.mitra.message.editor;

public final class BoxMetrics {
    public boolean enabled;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public float scaleX;
    public float scaleY;
}
