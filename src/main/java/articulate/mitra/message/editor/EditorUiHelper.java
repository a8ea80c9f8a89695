/*
 * Helps GreetingEditorActivity post status text to the UI thread and finish an edit: it compares
 * the snapshot taken when the edit began with the current state, and pushes an undo entry only
 * when the state really changed.
 */
package articulate.mitra.message.editor;


public final class EditorUiHelper {
    public final GreetingEditorActivity activity;

    public EditorUiHelper(GreetingEditorActivity greetingEditorActivity) {
        this.activity = greetingEditorActivity;
    }

    public final void showTextOnUiThread(String text) {
        this.activity.runOnUiThread(() -> this.activity.showImagesState(text, false, this.activity.greetingImages.isEmpty()));
    }

    public final void commitPendingEdit(boolean changed) {
        // While a snapshot is being restored, the pending edit is dropped and the undo buttons are
        // left as they are.
        if (this.activity.restoringSnapshot) {
            this.activity.editStartSnapshot = null;
            return;
        }
        OverlayState snapshot = this.activity.editStartSnapshot;
        this.activity.editStartSnapshot = null;
        if (!changed || snapshot == null) {
            this.activity.updateUndoRedoButtons();
            return;
        }
        // An edit that ended in the same state pushes nothing. A real change pushes the start
        // snapshot and clears redo, because a new edit makes redo steps stale.
        if (!OverlayState.isSameState(snapshot, this.activity.captureSnapshot())) {
            this.activity.pushUndo(snapshot);
            this.activity.redoStack.clear();
        }
        this.activity.updateUndoRedoButtons();
    }
}
