/*
 * Click listener shared by two dialogs. Index 0 casts all six stored references to SwitchCompat
 * and checks each one, leaving the dialog open. Any other index reads a LogoSettings, a RadioGroup
 * and three SeekBars and passes them to a ShadowUpdateTask run through runWithUndoTracking. It
 * then dismisses the AlertDialog stored in callback.
 */
package articulate.mitra.message.editor;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Either turns all option switches on, or applies the chosen text style and dismisses the dialog.
 */
public final class ToggleClickListener implements View.OnClickListener {

    public final int index;
    public final GreetingEditorActivity activity;
    /**
     * Object because it holds a SwitchCompat for index 0 and a LogoSettings otherwise.
     */
    public final Object target;
    public final View view1;
    public final View view2;
    public final View view3;
    public final View view4;
    /**
     * Typed as KeyEvent.Callback, which both View and Dialog implement, so it can hold the sixth
     * switch or the dialog.
     */
    public final KeyEvent.Callback callback;

    public ToggleClickListener(GreetingEditorActivity activity, Object target, View view1, View view2, View view3, View view4, KeyEvent.Callback callback, int index) {
        this.index = index;
        this.activity = activity;
        this.target = target;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.callback = callback;
    }

    @Override
    public final void onClick(View clicked) {
        GreetingEditorActivity greetingManager = this.activity;
        // Index 0 needs target, view1 to view4 and callback all to be SwitchCompat. Any other
        // index needs LogoSettings, RadioGroup, three SeekBars and the dialog.
        switch (this.index) {
            case 0: {
                SwitchCompat firstSwitch = (SwitchCompat) this.target;
                SwitchCompat secondSwitch = (SwitchCompat) this.view1;
                SwitchCompat thirdSwitch = (SwitchCompat) this.view2;
                SwitchCompat fourthSwitch = (SwitchCompat) this.view3;
                SwitchCompat fifthSwitch = (SwitchCompat) this.view4;
                SwitchCompat sixthSwitch = (SwitchCompat) this.callback;
                int packageNull = GreetingEditorActivity.NO_VALUE;
                // setChecked notifies a switch's change listener only when its state actually
                // changes, so switches already on stay quiet.
                firstSwitch.setChecked(true);
                secondSwitch.setChecked(true);
                thirdSwitch.setChecked(true);
                fourthSwitch.setChecked(true);
                fifthSwitch.setChecked(true);
                sixthSwitch.setChecked(true);
                return;
            }
            default: {
                LogoSettings style = (LogoSettings) this.target;
                RadioGroup radioGroup = (RadioGroup) this.view1;
                SeekBar firstSeekBar = (SeekBar) this.view2;
                SeekBar secondSeekBar = (SeekBar) this.view3;
                SeekBar thirdSeekBar = (SeekBar) this.view4;
                AppCompatDialog dialog = (AlertDialog) this.callback;
                int textNull = GreetingEditorActivity.NO_VALUE;
                // The task is built and handed to runWithUndoTracking before the dialog is
                // dismissed.
                greetingManager.runWithUndoTracking(new ShadowUpdateTask(greetingManager, style, radioGroup, firstSeekBar, secondSeekBar, thirdSeekBar));
                dialog.dismiss();
            }
        }
    }
}
