/*
 * Closes one edit gesture for the activity's undo history. Index 0 works on the logo edit
 * snapshot, and every other index works on the card edit snapshot. The pending snapshot is read
 * and then cleared on the activity. It becomes an undo step only when the edit reports a change
 * and the current state differs from it. While the activity is restoring a snapshot, the pending
 * one is just dropped.
 */
package articulate.mitra.message.editor;

public final class PendingSlotCallback {

    public final int index;
    public final GreetingEditorActivity activity;

    public PendingSlotCallback(GreetingEditorActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    public final void onResult(boolean changed) {
        int slot = index;
        GreetingEditorActivity activity = this.activity;

        switch (slot) {
            case 0:
                // During a restore the snapshot is discarded without pushing or refreshing the
                // buttons, so applying undo or redo never records a step of its own.
                if (activity.restoringSnapshot) {
                    activity.logoEditSnapshot = null;
                    return;
                } else {
                    OverlayState snapshotA = activity.logoEditSnapshot;
                    // The field is cleared before anything else, so the next gesture starts
                    // without a stale snapshot even when nothing is pushed here.
                    activity.logoEditSnapshot = null;
                    if (changed && snapshotA != null) {
                        // Comparing with a fresh capture skips gestures that ended where they
                        // began, such as a drag returned to its start.
                        if (!OverlayState.isSameState(snapshotA, activity.captureSnapshot())) {
                            activity.pushUndo(snapshotA);
                            // A new edit starts a new branch of history, so the redo entries no
                            // longer apply.
                            activity.redoStack.clear();
                        }

                        activity.updateUndoRedoButtons();
                        return;
                    } else {
                        activity.updateUndoRedoButtons();
                        return;
                    }

                }

            // Every index other than 0 lands here and uses the card snapshot.
            default:
                if (activity.restoringSnapshot) {
                    activity.cardEditSnapshot = null;
                    return;
                } else {
                    OverlayState snapshotC = activity.cardEditSnapshot;
                    activity.cardEditSnapshot = null;
                    if (changed && snapshotC != null) {
                        if (!OverlayState.isSameState(snapshotC, activity.captureSnapshot())) {
                            activity.pushUndo(snapshotC);
                            activity.redoStack.clear();
                        }

                        activity.updateUndoRedoButtons();
                        return;
                    } else {
                        activity.updateUndoRedoButtons();
                        return;
                    }
                }
        }
    }

    /** The logo was moved, turned or resized on the canvas: keeps the new placement, then settles the undo step. */
    public final void onLogoStateChanged(LogoSettings logo) {
        // The new logo is stored before onResult runs, so the snapshot captured there already
        // holds the new placement. onResult still picks the snapshot by index, not by logo.
        activity.editorState.logo = logo;
        onResult(true);
    }
}
