/*
 * Copies a seek bar's progress into a ThemeStyle and writes it to a label, and the constructor
 * that was used decides how. The (SeekBar, ThemeStyle, TextView) constructor sets mode 0, which
 * treats progress as a percentage of alpha. The (ThemeStyle, SeekBar, TextView) constructor sets
 * mode 1, which treats it as a text size in dp.
 */
package articulate.mitra.message.editor;

import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

public final class ProgressUpdater implements Runnable {
    public final int mode;

    public final ThemeStyle colors;
    public final TextView label;
    public final SeekBar seekBar;

    public ProgressUpdater(SeekBar seekBar, ThemeStyle colors, TextView label) {
        this.mode = 0;
        this.seekBar = seekBar;
        this.colors = colors;
        this.label = label;
    }

    public ProgressUpdater(ThemeStyle colors, SeekBar seekBar, TextView label) {
        this.mode = 1;
        this.colors = colors;
        this.seekBar = seekBar;
        this.label = label;
    }

    @Override
    public void run() {
        int mode = this.mode;
        TextView label = this.label;
        ThemeStyle colors = this.colors;
        ProgressBar seekBar = this.seekBar;
        switch (mode) {
            case 1:
                int noValue = GreetingEditorActivity.NO_VALUE;
                // Progress goes to setTextSize unchanged; a progress of 18 shows as "18dp".
                colors.setTextSize(seekBar.getProgress());
                label.setText(seekBar.getProgress() + "dp");
                return;
            default:
                int noValue2 = GreetingEditorActivity.NO_VALUE;
                int progress = seekBar.getProgress();
                // Progress is scaled by 2.55, so 100 gives 255 and 50 gives round(127.5) = 128.
                colors.setAlpha(Math.round(progress * 2.55F));
                label.setText(progress + "%");
                return;
        }
    }
}
