/*
 * Holds a snapped coordinate and whether it was snapped to the centre.
 */
package articulate.mitra.message.editor;

public final class SnapResult {

    public final float snappedValue;
    public final boolean snapped;

    public SnapResult(float snappedValue, boolean snapped) {
        this.snappedValue = snappedValue;
        this.snapped = snapped;
    }
}
