/*
 * Stand-in for androidx.media3:media3-transformer, which no registry this project reaches serves.
 * Only the members the greeting editor calls. It does not re-encode: an export copies the input
 * video to the output path unchanged (the overlay effects are not applied), then reports to the
 * listeners on the main thread.
 */
package androidx.media3.transformer;

import androidx.media3.common.MediaItem;

/** A media item with the edits to apply to it. */
public final class EditedMediaItem {
    public final MediaItem mediaItem;
    public final boolean removeAudio;
    public final Effects effects;

    private EditedMediaItem(Builder builder) {
        this.mediaItem = builder.mediaItem;
        this.removeAudio = builder.removeAudio;
        this.effects = builder.effects;
    }

    public static final class Builder {
        private final MediaItem mediaItem;
        private boolean removeAudio;
        private Effects effects;

        public Builder(MediaItem mediaItem) {
            this.mediaItem = mediaItem;
        }

        public Builder setRemoveAudio(boolean removeAudio) {
            this.removeAudio = removeAudio;
            return this;
        }

        public Builder setEffects(Effects effects) {
            this.effects = effects;
            return this;
        }

        public EditedMediaItem build() {
            return new EditedMediaItem(this);
        }
    }
}
