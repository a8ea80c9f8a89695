/*
 * Stand-in for androidx.media3:media3-effect, which no registry this project reaches serves. Only
 * the members the greeting editor calls; the transformer stand-in does not apply effects.
 */
package androidx.media3.effect;

import androidx.media3.common.Effect;

import java.util.ArrayList;
import java.util.List;

/** Draws overlays over the video frames. */
public final class OverlayEffect implements Effect {
    public final List<TextureOverlay> overlays;

    public OverlayEffect(List<TextureOverlay> overlays) {
        this.overlays = new ArrayList<>(overlays);
    }
}
