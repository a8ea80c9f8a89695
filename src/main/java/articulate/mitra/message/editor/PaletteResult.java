package articulate.mitra.message.editor;

/**
 * Takes the card colours worked out from a greeting's palette. Only the result for the newest
 * request (token equal to the activity's request counter) is used.
 */
public final class PaletteResult {
    public final GreetingEditorActivity activity;
    public final int token;

    public PaletteResult(GreetingEditorActivity activity, int token) {
        this.activity = activity;
        this.token = token;
    }

    public final void apply(EventFormat theme) {
        if (token != activity.requestCounter || activity.isClosing()) {
            return;
        }
        activity.defaultTheme = theme == null ? EventFormat.createDefault() : theme;
        activity.refreshEditorViews();
    }
}
