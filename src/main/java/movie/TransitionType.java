package movie;

/**
 * How one photo changes into the next in the movie.
 */
public enum TransitionType {
    HORIZONTAL_TRANS, VERTICAL_TRANS, WINDOW, GRADIENT, SCALE_TRANS, THAW, SCALE
}
