package panels;

import movie.TransitionType;

/**
 * One transition of the photos-to-video screen: its name and type.
 */
public final class TransitionItem {
    public final String name;
    public final TransitionType type;

    public TransitionItem(String name, TransitionType type) {
        this.name = name;
        this.type = type;
    }
}
