/*
 * Stand-in for androidx.media3:media3-transformer, which no registry this project reaches serves.
 * Only the members the greeting editor calls. It does not re-encode: an export copies the input
 * video to the output path unchanged (the overlay effects are not applied), then reports to the
 * listeners on the main thread.
 */
package androidx.media3.transformer;

/** What was exported: here always the one edited item. */
public final class Composition {
    public final EditedMediaItem item;

    Composition(EditedMediaItem item) {
        this.item = item;
    }
}
