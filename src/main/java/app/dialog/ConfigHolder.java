package app.dialog;

/**
 * Empty settings object; only its default instance is read, when the photos-to-video screen's
 * class is loaded.
 */
public final class ConfigHolder {
}
