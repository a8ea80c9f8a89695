package app.adapter;

/**
 * The screen that hosts the bulk SMS rows (BulksmsListActivity); the row check box casts it back to
 * that screen.
 */
public interface BulkSmsHost {
}
