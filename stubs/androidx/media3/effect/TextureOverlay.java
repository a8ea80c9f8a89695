/*
 * Stand-in for androidx.media3:media3-effect, which no registry this project reaches serves. Only
 * the members the greeting editor calls; the transformer stand-in does not apply effects.
 */
package androidx.media3.effect;

/** Something drawn over the video frames. */
public abstract class TextureOverlay {
}
