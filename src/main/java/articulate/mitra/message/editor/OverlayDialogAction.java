/*
 * Handles the buttons of the photo and overlay dialogs. In mode 0 the dialog closes before the
 * picker opens. Modes 1 and above first start their GreetingEditorLoader action and then close the
 * dialog. The loader numbers used are 3 to 6.
 */
package articulate.mitra.message.editor;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

/**
 * Mode 0 opens an image picker, and modes 1 and above run undo-tracked GreetingEditorLoader actions.
 * applyChanges picks which of the two variants runs in each mode. The first constructor always
 * sets mode 0.
 */
public final class OverlayDialogAction implements View.OnClickListener {
    public final int mode;
    public final GreetingEditorActivity activity;
    public final AlertDialog dialog;
    public final boolean applyChanges;

    public OverlayDialogAction(GreetingEditorActivity activity, AlertDialog dialog, boolean applyChanges) {
        mode = 0;
        this.activity = activity;
        this.dialog = dialog;
        this.applyChanges = applyChanges;
    }

    /**
     * The parameter order differs from the first constructor: the boolean comes before the dialog,
     * and mode is given explicitly.
     */
    public OverlayDialogAction(GreetingEditorActivity activity, boolean applyChanges, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.applyChanges = applyChanges;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                dialog.dismiss();
                if (applyChanges) {
                    // Slot editing is turned off before the slot picker opens. There is no null
                    // check here, so the true variant needs templateSlotController to exist.
                    activity.templateSlotController.setEditing(false);
                    activity.pickTemplateSlotImage();
                } else {
                    activity.pickOverlayImage();
                }
                return;
            }

            case 1: {
                if (applyChanges) {
                    activity.runWithUndoTracking(new GreetingEditorLoader(activity, 3));
                    // Editing is turned back on after the reset, so the user can keep moving the
                    // photo without tapping it again.
                    activity.templateSlotController.setEditing(true);
                    Toast.makeText(activity, "Photo position reset.", Toast.LENGTH_SHORT).show();
                } else {
                    activity.runWithUndoTracking(new GreetingEditorLoader(activity, 4));
                }
                dialog.dismiss();
                return;
            }

            default: {
                if (applyChanges) {
                    activity.runWithUndoTracking(new GreetingEditorLoader(activity, 5));
                } else {
                    activity.runWithUndoTracking(new GreetingEditorLoader(activity, 6));
                }
                dialog.dismiss();
            }
        }
    }
}
