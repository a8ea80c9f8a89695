/*
 * Runnable that turns one SeekBar's progress into one LogoSettings property, chosen by mode: 0
 * sets scale, 1 sets rotation, and any other value sets opacity. After writing, it refreshes the
 * three slider labels. The active bar goes in the first, second or third position for mode 0, mode
 * 1 and other modes respectively, with secondBar and thirdBar filling the remaining positions.
 */
package articulate.mitra.message.editor;

import android.widget.SeekBar;
import android.widget.TextView;

public final class ProgressApplier implements Runnable {
    public final int mode;
    public final LogoSettings style;
    public final GreetingEditorActivity activity;
    public final SeekBar progressBar;
    public final SeekBar secondBar;
    public final SeekBar thirdBar;
    public final TextView valueView;
    public final TextView labelA;
    public final TextView labelB;


    /**
     * This constructor always uses mode 1, the rotation path.
     */
    public ProgressApplier(SeekBar progressBar, SeekBar secondBar, SeekBar thirdBar, TextView valueView, TextView labelA, TextView labelB, GreetingEditorActivity activity, LogoSettings style) {
        this.mode = 1;
        this.activity = activity;
        this.style = style;
        this.progressBar = progressBar;
        this.secondBar = secondBar;
        this.thirdBar = thirdBar;
        this.valueView = valueView;
        this.labelA = labelA;
        this.labelB = labelB;
    }

    public ProgressApplier(GreetingEditorActivity activity, SeekBar progressBar, LogoSettings style, SeekBar secondBar, SeekBar thirdBar, TextView valueView, TextView labelA, TextView labelB, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.progressBar = progressBar;
        this.style = style;
        this.secondBar = secondBar;
        this.thirdBar = thirdBar;
        this.valueView = valueView;
        this.labelA = labelA;
        this.labelB = labelB;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // Scale is (progress + 8) / 100 clamped to [0.08, 0.45]: progress 10 gives 0.18,
                // and progress 50 gives 0.58, which is capped at 0.45.
                float value = (this.progressBar.getProgress() + 8.0F) / 100.0F;
                this.style.scale = Math.max(0.08F, Math.min(0.45F, value));
                GreetingEditorActivity.updateSliderLabels(this.progressBar, this.secondBar, this.thirdBar, this.valueView, this.labelA, this.labelB);
                break;
            }
            case 1:
                // Progress is used as the rotation value unscaled.
                this.style.rotation = this.progressBar.getProgress();
                GreetingEditorActivity.updateSliderLabels(this.secondBar, this.progressBar, this.thirdBar, this.valueView, this.labelA, this.labelB);
                break;
            default: {
                // Opacity is (progress + 20) / 100 clamped to [0.2, 1.0]: progress 0 gives 0.2 and
                // progress 80 gives 1.0.
                float value = (this.progressBar.getProgress() + 20.0F) / 100.0F;
                this.style.opacity = Math.max(0.2F, Math.min(1.0F, value));
                GreetingEditorActivity.updateSliderLabels(this.secondBar, this.thirdBar, this.progressBar, this.valueView, this.labelA, this.labelB);
                break;
            }
        }
    }


}
