/*
 * Callback that receives a track list, the selected ContactEntry, two x positions and an index.
 */
package app.ui3;

import java.util.List;

public interface TrackSelectionListener {
    void onSelectionChanged(List trackList, ContactEntry selection, float startX, int trackIndex, float endX);
}
