/*
 * Handles the apply button of a dialog that edits card layers. On each click it builds a
 * SmartCardUpdateTask from the dialog's two switches, two seek bars and the arrays of layer, flag,
 * shape, scale, offset, stroke and auto-match values. It passes that task to the activity's
 * runWithUndoTracking and then dismisses the dialog. The listener keeps only references, so the
 * task receives the same widget and array objects the dialog was built with.
 */
package articulate.mitra.message.editor;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;

public final class DialogApplyClickListener implements View.OnClickListener {

    // fields
    public final GreetingEditorActivity activity;
    public final ThemeStyle settings;
    public final SwitchCompat firstSwitch;
    public final SwitchCompat secondSwitch;
    public final SeekBar firstSeekBar;
    public final SeekBar secondSeekBar;
    /**
     * Arrays are stored by reference, not copied, so any writes made to them after construction
     * are what the task sees at click time.
     */
    public final CardLayout[] layers;
    public final boolean[] flags;
    public final CropShape[] shapes;
    public final float[] scaleValues;
    public final float[] offsetValues;
    public final float[] strokeValues;
    public final AutoMatchMode[] items;
    public final AlertDialog dialog;

    public DialogApplyClickListener(
            GreetingEditorActivity activity,
            ThemeStyle settings,
            SwitchCompat firstSwitch,
            SwitchCompat secondSwitch,
            SeekBar firstSeekBar,
            SeekBar secondSeekBar,
            CardLayout[] layers,
            boolean[] flags,
            CropShape[] shapes,
            float[] scaleValues,
            float[] offsetValues,
            float[] strokeValues,
            AutoMatchMode[] items,
            AlertDialog dialog
    ) {
        this.activity = activity;
        this.settings = settings;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.firstSeekBar = firstSeekBar;
        this.secondSeekBar = secondSeekBar;
        this.layers = layers;
        this.flags = flags;
        this.shapes = shapes;
        this.scaleValues = scaleValues;
        this.offsetValues = offsetValues;
        this.strokeValues = strokeValues;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A new task is built on every click, so a second click before dismissal would submit a
        // second task carrying the same references.
        activity.runWithUndoTracking(new SmartCardUpdateTask(
                activity,
                settings,
                firstSwitch,
                secondSwitch,
                firstSeekBar,
                secondSeekBar,
                layers,
                flags,
                shapes,
                scaleValues,
                offsetValues,
                strokeValues,
                items
        ));
        // Dismissal follows the handover, so the dialog closes only after runWithUndoTracking has
        // returned.
        dialog.dismiss();
    }
}
