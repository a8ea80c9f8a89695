package articulate.mitra.message.editor;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

/**
 * Mode 0 writes autoContrast on a ThemeStyle. Any other mode forwards the change to a Chip.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object target;

    public CheckChangeListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                ThemeStyle themeStyle = (ThemeStyle) this.target;
                int noValue = GreetingEditorActivity.NO_VALUE;
                themeStyle.autoContrast = isChecked;
                return;
            default:
                Chip chip = (Chip) this.target;
                // Forwards to the listener in the chip's J field only when one is set.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.J;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
        }
    }
}
