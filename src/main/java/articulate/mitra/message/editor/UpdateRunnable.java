/*
 * Runnable that does one of two jobs, chosen by mode. In modes 0 and 1 it refreshes two slider
 * labels through updateTwoSliderLabels, with firstArg and secondArg holding TextViews. The second
 * constructor fixes mode to 2. There firstArg is a one-element CropShape array and secondArg a
 * one-element colour array. run then copies the shape, size, border width and outline colour into
 * editorState and rerenders. The two argument fields are typed Object because what they hold
 * depends on mode.
 */
package articulate.mitra.message.editor;

import android.widget.SeekBar;
import android.widget.TextView;

public final class UpdateRunnable implements Runnable {
    public final GreetingEditorActivity activity;
    public final SeekBar firstSeekBar;
    public final SeekBar secondSeekBar;
    public final Object firstArg;
    public final Object secondArg;
    public final int mode;

    public UpdateRunnable(GreetingEditorActivity activity, SeekBar seekBar, SeekBar seekBar2, TextView textView, TextView textView2, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.firstSeekBar = seekBar;
        this.secondSeekBar = seekBar2;
        this.firstArg = textView;
        this.secondArg = textView2;
    }

    public UpdateRunnable(GreetingEditorActivity activity, CropShape[] cropShapeArr, SeekBar seekBar, SeekBar seekBar2, int[] iArr) {
        this.mode = 2;
        this.activity = activity;
        this.firstArg = cropShapeArr;
        this.firstSeekBar = seekBar;
        this.secondSeekBar = seekBar2;
        this.secondArg = iArr;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                GreetingEditorActivity.updateTwoSliderLabels(this.firstSeekBar, this.secondSeekBar, (TextView) this.firstArg, (TextView) this.secondArg);
                return;
            case 1:
                GreetingEditorActivity.updateTwoSliderLabels(this.firstSeekBar, this.secondSeekBar, (TextView) this.firstArg, (TextView) this.secondArg);
                return;
            default:
                CropShape[] cropShapeArr = (CropShape[]) this.firstArg;
                CropShape shape = cropShapeArr[0];
                this.activity.editorState.profileShape = shape == null ? CropShape.CIRCLE : shape;
                // Size is (progress + 70) / 100, clamped to [0.7, 1.4]. Progress 30 gives 1.0, and
                // progress 0 gives 0.7.
                this.activity.editorState.profileSize = Math.max(0.7f, Math.min(1.4f, ((float) (this.firstSeekBar.getProgress() + 70)) / 100.0f));
                // Border width is progress / 100, clamped to [0, 3]. Progress 150 gives 1.5.
                this.activity.editorState.profileBorderWidth = Math.max(0.0f, Math.min(3.0f, ((float) this.secondSeekBar.getProgress()) / 100.0f));
                // The style is copied, changed and then assigned, so the previous style object is
                // never modified.
                ThemeStyle style = this.activity.editorState.getStyle().copy();
                style.outlineColor = ((int[]) this.secondArg)[0];
                this.activity.editorState.style = style;
                this.activity.renderEditorCanvas("Profile updated");
                return;
        }
    }
}
