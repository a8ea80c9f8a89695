package articulate.mitra.message.editor;

/**
 * A clamped centre position and whether each axis snapped to the container's centre guide.
 */
public final class PositionResult {
    public final float x;
    public final float y;
    public final boolean snappedX;
    public final boolean snappedY;

    public PositionResult(float x, float y, boolean snappedX, boolean snappedY) {
        this.x = x;
        this.y = y;
        this.snappedX = snappedX;
        this.snappedY = snappedY;
    }
}
