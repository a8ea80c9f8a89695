/*
 * Immutable pair of a media3 Tracks.Group and an index of a track within it.
 */
package app.ui3;

import androidx.media3.common.Tracks;

public final class TrackGroupEntry {
    public final Tracks.Group track;
    public final int trackIndex;

    public TrackGroupEntry(Tracks.Group greetingImageRepository, int i) {
        this.track = greetingImageRepository;
        this.trackIndex = i;
    }
}
