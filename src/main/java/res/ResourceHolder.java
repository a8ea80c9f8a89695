package res;

import android.content.res.Resources;

/**
 * Holds the photos-to-video screen's resources for the movie classes, which have no context of
 * their own.
 */
public final class ResourceHolder {
    public static final ResourceHolder instance = new ResourceHolder();

    public Resources resources;
}
