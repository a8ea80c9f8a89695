/*
 * Reacts to the auto-match switch by copying its checked state into the shared style and keeping
 * the one-slot mode holder in step. It enables the custom controls only while auto-match is off.
 */
package articulate.mitra.message.editor;

import android.widget.CompoundButton;
import android.widget.LinearLayout;

public final class AutoMatchToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final GreetingEditorActivity activity;
    public final ThemeStyle autoMatchState;
    // Single-element holder for the selected match mode.
    public final AutoMatchMode[] matchMode;
    public final LinearLayout customContainer;

    public AutoMatchToggleListener(GreetingEditorActivity activity, ThemeStyle autoMatchState, AutoMatchMode[] matchMode, LinearLayout customContainer) {
        this.activity = activity;
        this.autoMatchState = autoMatchState;
        this.matchMode = matchMode;
        this.customContainer = customContainer;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        autoMatchState.autoMatch = checked;
        if (checked) {
            matchMode[0] = AutoMatchMode.AUTO_MATCH;
        }
        else if (matchMode[0] == AutoMatchMode.AUTO_MATCH) {
            matchMode[0] = AutoMatchMode.CUSTOM;
        }
        // The custom controls are disabled while auto-match is on and re-enabled when it is turned
        // off.
        GreetingEditorActivity.setTreeEnabled(customContainer, !checked);
    }
}
