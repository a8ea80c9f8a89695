package app.ui3;

import l1.GreetingImageRepository;

/**
 * Pairs a track with an index; both are fixed at construction.
 */
public final class TrackGroupEntry {
    public final GreetingImageRepository track;
    public final int trackIndex;

    public TrackGroupEntry(GreetingImageRepository greetingImageRepository, int i) {
        this.track = greetingImageRepository;
        this.trackIndex = i;
    }
}
