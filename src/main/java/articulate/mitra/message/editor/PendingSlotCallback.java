package articulate.mitra.message.editor;

/**
 * Decides whether a pending adapter snapshot becomes an undo step. Index 0 uses snapshot A; every
 * other index uses snapshot C.
 */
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
                // While state is being restored, the snapshot is dropped so the restore itself
                // adds no undo step.
                if (activity.restoringState) {
                    activity.adapterSnapshotA = null;
                    return;
                } else {
                    OverlayItem snapshotA = activity.adapterSnapshotA;
                    // The snapshot is cleared before checking, so each one is used at most once.
                    activity.adapterSnapshotA = null;
                    if (changed && snapshotA != null) {
                        // Only a real change is pushed, and redo is cleared because a new edit
                        // starts a new branch.
                        if (!OverlayItem.isSameState(snapshotA, activity.captureUndoSnapshot())) {
                            activity.pushUndoState(snapshotA);
                            activity.redoStack.clear();
                        }

                        activity.updateUndoRedoButtons();
                        return;
                    } else {
                        activity.updateUndoRedoButtons();
                        return;
                    }

                }

            default:
                if (activity.restoringState) {
                    activity.adapterSnapshotC = null;
                    return;
                } else {
                    OverlayItem snapshotC = activity.adapterSnapshotC;
                    activity.adapterSnapshotC = null;
                    if (changed && snapshotC != null) {
                        if (!OverlayItem.isSameState(snapshotC, activity.captureUndoSnapshot())) {
                            activity.pushUndoState(snapshotC);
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
        activity.editorState.logoSettings = logo;
        onResult(true);
    }
}
