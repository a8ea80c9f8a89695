package articulate.mitra.message.editor;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The card dialog's details text-size slider: the bar is offset by 70, so progress 30 reads 100%
 * and stores a scale of 1.0 in the shared one-slot holder.
 */
public final class TextSizeUpdater implements Runnable {
    public final SeekBar seekBar;
    public final float[] scale;
    public final TextView label;
    public final int kind;

    public TextSizeUpdater(SeekBar seekBar, float[] scale, TextView label, int kind) {
        this.seekBar = seekBar;
        this.scale = scale;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public void run() {
        int percent = seekBar.getProgress() + 70;
        scale[0] = Math.max(0.7F, Math.min(1.4F, percent / 100.0F));
        label.setText(percent + "%");
    }
}
