/*
 * Click listener for two editor dialogs, chosen by index. Index 0 maps four radio buttons to an
 * AutoMatchMode. Any other index applies crop settings from a CropShape array, two SeekBars and an
 * int array. Both branches hand the change to runWithUndoTracking and then dismiss the dialog. The
 * stored references are loosely typed, so callers must pass the types each branch casts to, or the
 * cast throws ClassCastException.
 */
package articulate.mitra.message.editor;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import tasks.UiRunnable;

/**
 * Applies the option chosen in an editor dialog through the editor and dismisses the dialog.
 */
public final class OptionApplyClickListener implements View.OnClickListener {

    public final int index;
    public final GreetingEditorActivity activity;
    /**
     * A RadioButton for index 0 or a CropShape array otherwise, hence Object.
     */
    public final Object view1;
    public final View view2;
    public final View view3;
    /**
     * A RadioButton for index 0 or an int array otherwise.
     */
    public final Object view4;
    public final AlertDialog dialog;

    public OptionApplyClickListener(GreetingEditorActivity activity, Object view1, View view2, View view3, Object view4, AlertDialog dialog, int index) {
        this.index = index;
        this.activity = activity;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View clicked) {
        GreetingEditorActivity activity = this.activity;
        AppCompatDialog dialogRef = this.dialog;
        switch (this.index) {
            case 0: {
                RadioButton autoButton = (RadioButton) this.view1;
                RadioButton lightButton = (RadioButton) this.view2;
                RadioButton darkButton = (RadioButton) this.view3;
                RadioButton overlayButton = (RadioButton) this.view4;
                int imageMatch = GreetingEditorActivity.NO_VALUE;
                AutoMatchMode autoMode;
                // Buttons are checked in the order auto, dark, overlay, light, and the first
                // checked one wins.
                if (autoButton.isChecked()) {
                    autoMode = AutoMatchMode.AUTO_MATCH;
                } else if (darkButton.isChecked()) {
                    autoMode = AutoMatchMode.MINIMAL_DARK;
                } else if (overlayButton.isChecked()) {
                    autoMode = AutoMatchMode.TRANSPARENT_OVERLAY;
                } else if (lightButton.isChecked()) {
                    autoMode = AutoMatchMode.MINIMAL_LIGHT;
                } else {
                    // With no button checked, the mode already in the editor state is kept.
                    autoMode = activity.editorState.getMatchMode();
                }
                // A null stored mode falls back to AUTO_MATCH, so the runnable always receives a
                // mode.
                if (autoMode == null) autoMode = AutoMatchMode.AUTO_MATCH;
                activity.runWithUndoTracking(new UiRunnable(24, activity, autoMode));
                dialogRef.dismiss();
                return;
            }
            default: {
                CropShape[] shapes = (CropShape[]) this.view1;
                SeekBar widthSeek = (SeekBar) this.view2;
                SeekBar heightSeek = (SeekBar) this.view3;
                int[] pageLocation = (int[]) this.view4;
                int stopClick = GreetingEditorActivity.NO_VALUE;
                // The shapes, SeekBars and location array are passed to UpdateRunnable unread.
                activity.runWithUndoTracking(new UpdateRunnable(activity, shapes, widthSeek, heightSeek, pageLocation));
                dialogRef.dismiss();
            }
        }
    }
}
