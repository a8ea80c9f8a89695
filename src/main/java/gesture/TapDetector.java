package gesture;

/**
 * A view's tap callback fed by TouchListener's default kind: each finger-up calls onTap, with
 * tappedRecently still true when the previous tap came at most 300 ms earlier.
 */
public abstract class TapDetector {
    public long lastTapTime;
    public boolean tappedRecently;

    public abstract void onTap();
}
