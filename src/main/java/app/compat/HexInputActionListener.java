package app.compat;

import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.TextView;

import articulate.mitra.message.colorpicker.ColorPickerDialog;

/**
 * Mode 1: the colour picker's hex field. On the keyboard's action the six digits (RRGGBB) are
 * read and the red, green and blue bars move to them, which updates the preview. Text that is
 * not a colour leaves the bars as they are.
 */
public final class HexInputActionListener implements TextView.OnEditorActionListener {
    public final ColorPickerDialog dialog;
    public final int mode;

    public HexInputActionListener(ColorPickerDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        String hex = textView.getText().toString();
        try {
            int color = Color.parseColor("#" + hex);
            dialog.redSeekBar.setProgress(Color.red(color));
            dialog.greenSeekBar.setProgress(Color.green(color));
            dialog.blueSeekBar.setProgress(Color.blue(color));
        } catch (IllegalArgumentException ignored) {
        }
        return false;
    }
}
