package app.compat;

/**
 * Holds the constant read by the photos-to-video screen's class initializer.
 */
public final class ConstantsHolder {
    public static final int constant = 0;
}
