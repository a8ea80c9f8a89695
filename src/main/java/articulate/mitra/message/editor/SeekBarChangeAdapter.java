/*
 * Adapts a Runnable to a seek bar listener. Every progress change, whether from the user or from
 * code, runs the action; touch start and stop do nothing, and a null action is skipped.
 */
package articulate.mitra.message.editor;

import android.widget.SeekBar;

public final class SeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener {
    public final Runnable action;

    public SeekBarChangeAdapter(Runnable action) {
        this.action = action;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        if (this.action != null) {
            this.action.run();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
