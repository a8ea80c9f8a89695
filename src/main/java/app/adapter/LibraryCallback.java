package app.adapter;

/**
 * The screen that hosts the server message library rows (MessageLibrary); the row buttons cast it
 * back to that screen.
 */
public interface LibraryCallback {
}
