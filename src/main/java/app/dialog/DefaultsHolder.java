package app.dialog;

/**
 * Holds the default ConfigHolder read by the photos-to-video screen's class initializer.
 */
public final class DefaultsHolder {
    public static final ConfigHolder defaults = new ConfigHolder();
}
