/*
 * Click handler that puts a logo back to one fixed preset. It writes a fixed centre, scale 0.18,
 * zero rotation and full opacity into the shared LogoSettings, then uses the activity's static
 * helpers to rebind the controls and refresh the slider labels.
 */
package articulate.mitra.message.editor;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

public final class PresetClickListener implements View.OnClickListener {
    public final GreetingEditorActivity activity;
    /**
     * Mutated in place, so anything holding the same LogoSettings object sees the preset at once.
     */
    public final LogoSettings style;
    public final TextView primaryLabel;
    public final RadioGroup presetGroup;
    public final SeekBar sizeBar;
    public final SeekBar opacityBar;
    public final SeekBar shadowBar;
    public final TextView sizeValue;
    public final TextView opacityValue;
    public final TextView shadowValue;

    public PresetClickListener(GreetingEditorActivity activity, LogoSettings style, TextView primaryLabel, RadioGroup presetGroup, SeekBar sizeBar, SeekBar opacityBar, SeekBar shadowBar, TextView sizeValue, TextView opacityValue, TextView shadowValue) {
        this.activity = activity;
        this.style = style;
        this.primaryLabel = primaryLabel;
        this.presetGroup = presetGroup;
        this.sizeBar = sizeBar;
        this.opacityBar = opacityBar;
        this.shadowBar = shadowBar;
        this.sizeValue = sizeValue;
        this.opacityValue = opacityValue;
        this.shadowValue = shadowValue;
    }

    @Override
    public void onClick(View v) {
        // A scale of 0.18 matches progress 10 on the size slider, and opacity 1.0 matches progress
        // 80 on the alpha slider.
        this.style.centerX = 0.86F;
        this.style.centerY = 0.11F;
        this.style.scale = 0.18F;
        this.style.rotation = 0.0F;
        this.style.opacity = 1.0F;
        // The controls are rebound from the style first and the labels refreshed second. The label
        // helper receives the sliders and text views, not the style.
        GreetingEditorActivity.bindLogoControls(this.style, this.primaryLabel, this.presetGroup, this.sizeBar, this.opacityBar, this.shadowBar, this.sizeValue, this.opacityValue, this.shadowValue);
        GreetingEditorActivity.updateSliderLabels(this.sizeBar, this.opacityBar, this.shadowBar, this.sizeValue, this.opacityValue, this.shadowValue);
    }
}
