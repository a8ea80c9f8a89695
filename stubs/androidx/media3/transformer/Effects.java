/*
 * Stand-in for androidx.media3:media3-transformer, which no registry this project reaches serves.
 * Only the members the greeting editor calls. It does not re-encode: an export copies the input
 * video to the output path unchanged (the overlay effects are not applied), then reports to the
 * listeners on the main thread.
 */
package androidx.media3.transformer;

import androidx.media3.common.Effect;
import androidx.media3.common.audio.AudioProcessor;

import java.util.ArrayList;
import java.util.List;

/** The audio processors and video effects applied to one item. */
public final class Effects {
    public final List<AudioProcessor> audioProcessors;
    public final List<Effect> videoEffects;

    public Effects(List<AudioProcessor> audioProcessors, List<Effect> videoEffects) {
        this.audioProcessors = new ArrayList<>(audioProcessors);
        this.videoEffects = new ArrayList<>(videoEffects);
    }
}
