package articulate.mitra.message.editor;

/**
 * Keeps a final reference to the editor activity so it can be passed around.
 */
public final class ActivityHolder {
    public final GreetingEditorActivity activity;

    public ActivityHolder(GreetingEditorActivity activity) {
        this.activity = activity;
    }
}
