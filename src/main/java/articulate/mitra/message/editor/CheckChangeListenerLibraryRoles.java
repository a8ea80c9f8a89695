package articulate.mitra.message.editor;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

/**
 * The library role R8 merged into CheckChangeListener: material's Chip forwarding a check change to
 * its own listener. It was moved out of CheckChangeListener, which keeps the editor's kind 0. The
 * material library serves Chip and nothing in the app builds this kind, so this file stays out of
 * the build (see README).
 */
final class CheckChangeListenerLibraryRoles implements CompoundButton.OnCheckedChangeListener {
    public final Object target;

    CheckChangeListenerLibraryRoles(Object target) {
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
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
