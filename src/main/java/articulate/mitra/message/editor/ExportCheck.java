/*
 * Immutable pair of booleans, one per axis, named for horizontal and vertical snapping.
 */
package articulate.mitra.message.editor;

public final class ExportCheck {
    public final boolean snapX;
    public final boolean snapY;

    public ExportCheck(boolean snapX, boolean snapY) {
        this.snapX = snapX;
        this.snapY = snapY;
    }
}
