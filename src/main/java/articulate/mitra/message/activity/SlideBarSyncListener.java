/*
 * Holds an AlphaSlideBar and a BrightnessSlideBar as the two fields of a ColorPickerViewListener;
 * the class declares no callback methods, so it does nothing with either bar.
 */
package articulate.mitra.message.activity;

import com.skydoves.colorpickerview.listeners.ColorPickerViewListener;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

public final class SlideBarSyncListener implements ColorPickerViewListener {
    public final AlphaSlideBar alphaBar;
    public final BrightnessSlideBar brightnessBar;

    public SlideBarSyncListener(AlphaSlideBar alphaBar, BrightnessSlideBar brightnessBar) {
        this.alphaBar = alphaBar;
        this.brightnessBar = brightnessBar;
    }

}
