/*
 * Click handler that resets the profile-shape controls. It sets the circle shape, stores -1 as the
 * selected index, checks the circle radio, and sets the size slider to 70 and the opacity slider
 * to 100, then tints the button and refreshes both labels.
 */
package articulate.mitra.message.editor;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

public final class ShapeResetListener implements View.OnClickListener {
    public final GreetingEditorActivity activity;
    public final CropShape[] shapes;
    /**
     * shapes and shapeIndex are one-element arrays shared with the code that created this
     * listener, so writing index 0 hands the reset values back to it.
     */
    public final int[] shapeIndex;
    public final RadioGroup shapeGroup;
    public final SeekBar sizeBar;
    public final SeekBar opacityBar;
    public final Button button;
    public final TextView sizeLabel;
    public final TextView opacityLabel;

    public ShapeResetListener(GreetingEditorActivity activity, CropShape[] shapes, int[] shapeIndex, RadioGroup shapeGroup, SeekBar sizeBar, SeekBar opacityBar, Button button, TextView sizeLabel, TextView opacityLabel) {
        this.activity = activity;
        this.shapes = shapes;
        this.shapeIndex = shapeIndex;
        this.shapeGroup = shapeGroup;
        this.sizeBar = sizeBar;
        this.opacityBar = opacityBar;
        this.button = button;
        this.sizeLabel = sizeLabel;
        this.opacityLabel = opacityLabel;
    }

    @Override
    public void onClick(View v) {
        shapes[0] = CropShape.CIRCLE;
        shapeIndex[0] = -1;
        GreetingEditorActivity.checkProfileShapeRadio(shapeGroup, CropShape.CIRCLE);
        // Setting progress notifies a registered SeekBar listener when the value changes. The
        // labels are refreshed afterwards so they show the new positions.
        sizeBar.setProgress(70);
        opacityBar.setProgress(100);
        ColorParser.tintButton(button, shapeIndex[0]);
        GreetingEditorActivity.updateTwoSliderLabels(sizeBar, opacityBar, sizeLabel, opacityLabel);
    }
}
