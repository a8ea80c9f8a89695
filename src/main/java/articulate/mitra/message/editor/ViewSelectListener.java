/*
 * Click handler for one colour swatch in a group whose listeners share one-element arrays holding
 * the selected view and value. A click unmarks the previous swatch, records and marks this one,
 * and writes its hex form to the text field with the cursor at the end. It then updates the
 * preview and hides the hint.
 */
package articulate.mitra.message.editor;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class ViewSelectListener implements View.OnClickListener {
    public final View[] selectedViews;
    public final Context context;
    public final int[] selectedValues;
    public final int value;
    public final EditText editText;
    public final View previewView;
    public final TextView titleView;
    public final TextView hintLabel;

    public ViewSelectListener(View[] selectedViews, Context context, int[] selectedValues, int value, EditText editText, View previewView, TextView titleView, TextView hintLabel) {
        this.selectedViews = selectedViews;
        this.context = context;
        this.selectedValues = selectedValues;
        this.value = value;
        this.editText = editText;
        this.previewView = previewView;
        this.titleView = titleView;
        this.hintLabel = hintLabel;
    }

    @Override
    public void onClick(View v) {
        // Nothing is unmarked on the first click. The previous swatch is unmarked only when its
        // tag is an Integer, and that tag is passed as its value.
        if (this.selectedViews[0] != null) {
            Object tag = this.selectedViews[0].getTag();
            if (tag instanceof Integer) {
                ColorParser.setSwatchSelected(this.context, this.selectedViews[0], (Integer) tag, false);
            }
        }
        this.selectedValues[0] = this.value;
        this.selectedViews[0] = v;
        ColorParser.setSwatchSelected(this.context, v, this.value, true);
        this.editText.setText(ColorParser.toHexString(this.value));
        // The cursor moves to the end so typing continues after the new hex text.
        this.editText.setSelection(this.editText.getText().length());
        ColorParser.updatePreview(this.context, this.previewView, this.titleView, this.value);
        this.hintLabel.setVisibility(View.GONE);
    }
}
