/*
 * Passes a checked-state change to a target chosen by mode. In mode 0 it copies the new state into
 * a ThemeStyle's autoContrast field; any other mode does nothing.
 */
package articulate.mitra.message.editor;

import android.widget.CompoundButton;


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
                // In mode 0 the target must be a ThemeStyle, or this cast fails.
                ThemeStyle themeStyle = (ThemeStyle) this.target;
                int noValue = GreetingEditorActivity.NO_VALUE;
                themeStyle.autoContrast = isChecked;
                return;
            default:
                // Forwarding to a Chip's own listener is the material library's: see
                // CheckChangeListenerLibraryRoles.
                return;
        }
    }
}
