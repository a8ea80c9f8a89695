/*
 * Selectable option made from one item of a LogoState list, with a display label and the flag
 * index that selection checks use.
 */
package app.ui3;

import l1.GreetingImageRepository;
import l1.LogoState;

public final class TrackOption {
    public final String label;
    public final GreetingImageRepository track;
    public final int trackIndex;

    public TrackOption(LogoState logoState, int i, int i2, String str) {
        this.track = (GreetingImageRepository) logoState.getItems().get(i);
        // An index into track.selectedFlags, which TrackSelectionAdapter reads to decide whether
        // this option is selected.
        this.trackIndex = i2;
        this.label = str;
    }
}
