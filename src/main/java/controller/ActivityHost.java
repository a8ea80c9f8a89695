package controller;

/**
 * The screen the movie controller works for.
 */
public interface ActivityHost {
}
