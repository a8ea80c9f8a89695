/*
 * Handles the confirm button of a dialog holding six effect switches. On click it wraps the switch
 * widgets in a DetailsUpdateTask, runs that task through the activity's undo tracking, and then
 * closes the dialog.
 */
package articulate.mitra.message.editor;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

public final class ApplySwitchesClickListener implements View.OnClickListener {
    public final GreetingEditorActivity activity;
    public final SwitchCompat shadowSwitch;
    public final SwitchCompat outlineSwitch;
    public final SwitchCompat blurSwitch;
    public final SwitchCompat fadeSwitch;
    public final SwitchCompat rotateSwitch;
    public final SwitchCompat flipSwitch;
    public final AlertDialog dialog;

    public ApplySwitchesClickListener(GreetingEditorActivity activity, SwitchCompat shadowSwitch, SwitchCompat outlineSwitch, SwitchCompat blurSwitch, SwitchCompat fadeSwitch, SwitchCompat rotateSwitch, SwitchCompat flipSwitch, AlertDialog dialog) {
        this.activity = activity;
        this.shadowSwitch = shadowSwitch;
        this.outlineSwitch = outlineSwitch;
        this.blurSwitch = blurSwitch;
        this.fadeSwitch = fadeSwitch;
        this.rotateSwitch = rotateSwitch;
        this.flipSwitch = flipSwitch;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.runWithUndoTracking(new DetailsUpdateTask(activity, shadowSwitch, outlineSwitch, blurSwitch, fadeSwitch, rotateSwitch, flipSwitch));
        // The dialog is dismissed only after the update has been handed to runWithUndoTracking,
        // within the same click.
        dialog.dismiss();
    }
}
