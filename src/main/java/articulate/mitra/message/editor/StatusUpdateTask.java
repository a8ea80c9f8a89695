/*
 * Calls renderCanvasLayout with the activity's mediaWidth and mediaHeight and the stored text.
 * Both index branches make the same call.
 */
package articulate.mitra.message.editor;

/** Renders the canvas layout at the current greeting size with the given value. */
public final class StatusUpdateTask implements Runnable {

    public final int index;
    public final GreetingEditorActivity activity;
    public final String entryMark;

    public StatusUpdateTask(GreetingEditorActivity activity, String entryMark, int index) {
        this.index = index;
        this.activity = activity;
        this.entryMark = entryMark;
    }

    @Override
    public final void run() {
        String description = this.entryMark;
        GreetingEditorActivity editor = this.activity;
        int index = this.index;
        switch (index) {
            case 0:
                // Width and height are read when the task runs, not when it is built, so a size
                // change between posting and running is picked up.
                int divider = editor.mediaWidth;
                int lines = editor.mediaHeight;
                editor.renderCanvasLayout(divider, lines, description);
                return;
            default:
                int fallback = editor.mediaWidth;
                int fallback2 = editor.mediaHeight;
                editor.renderCanvasLayout(fallback, fallback2, description);
        }
    }
}
