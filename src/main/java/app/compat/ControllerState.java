package app.compat;

import android.net.Uri;

import controller.ActivityHost;

import movie.MovieEncoder;
import movie.TransitionType;

import panels.FilterItem;
import panels.TransitionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos-to-video screen's controller: it holds the screen, the encoder and the renderer,
 * and passes the picked photos, filter, transition and music on to the encoder.
 */
public final class ControllerState {
    public final int mode;
    public ActivityHost host;
    public Object encoder;
    public Object renderer;
    public Uri pickedUri;
    public final ArrayList<String> pickedImages = new ArrayList<>();
    public TransitionType transition = TransitionType.HORIZONTAL_TRANS;
    public int filterType = 1;

    public ControllerState(int mode) {
        this.mode = mode;
    }

    /** The photos (file paths) the movie is made of, in order. */
    public void setPickedImages(List images) {
        pickedImages.clear();
        for (Object image : images) {
            pickedImages.add((String) image);
        }
        ((MovieEncoder) encoder).setPhotos(pickedImages, transition);
    }

    public void applyFilter(FilterItem item) {
        filterType = item.type;
        ((MovieEncoder) encoder).setFilter(item.type);
    }

    public void applyTransition(TransitionItem item) {
        transition = item.type;
        ((MovieEncoder) encoder).setPhotos(pickedImages, transition);
    }

    /** Writes the movie to a file on a background thread. */
    public void saveVideo() {
        ((MovieEncoder) encoder).saveVideo();
    }
}
