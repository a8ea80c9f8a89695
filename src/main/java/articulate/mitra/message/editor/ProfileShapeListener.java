/*
 * Turns the checked button of the profile-shape radio group into a CropShape. It writes the shape
 * into slot 0 of a one-element array shared with whoever created the listener, who can read the
 * latest choice later. Any other id, including −1 when the group is cleared, gives CIRCLE.
 */
package articulate.mitra.message.editor;

import android.widget.RadioGroup;

import articulate.mitra.message.R;

public final class ProfileShapeListener implements RadioGroup.OnCheckedChangeListener {
    public final GreetingEditorActivity activity;
    public final CropShape[] selectedShape;

    public ProfileShapeListener(GreetingEditorActivity activity, CropShape[] cropShapeArr) {
        this.activity = activity;
        this.selectedShape = cropShapeArr;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        this.selectedShape[0] = checkedId == R.id.radioProfileRounded
                ? CropShape.ROUNDED_SQUARE
                : checkedId == R.id.radioProfileSquare
                ? CropShape.SQUARE
                : checkedId == R.id.radioProfileHexagon
                ? CropShape.HEXAGON
                : checkedId == R.id.radioProfileDiamond
                ? CropShape.DIAMOND
                : CropShape.CIRCLE;
    }
}
