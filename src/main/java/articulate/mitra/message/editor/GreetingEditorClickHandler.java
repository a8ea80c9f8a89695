/*
 * Handles one click in the greeting editor by applying either a stored card preset or a fixed
 * reset to state kept in one-slot holder arrays and a ThemeStyle. The caseIndex fixed at
 * construction picks the branch. Values 0–6 hand a GreetingCardSpec to copyPresetValues and set
 * toggles[0] true. The second constructor's value 7 falls to the default branch, which copies
 * ThemeStyle.createDefault values into settings and writes fixed defaults. Every branch then calls
 * bindSettingsControls, updateScaleDisplay and applyLayoutTemplate in that order, so the controls
 * and previews read the values just written. Arrays and settings are changed in place, so any
 * other holder of the same references sees the new values.
 */
package articulate.mitra.message.editor;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Carries every view and holder that onClick touches as final fields, so a click does no lookups
 * and the same instance can handle any number of clicks.
 */
public final class GreetingEditorClickHandler implements View.OnClickListener {

    /**
     * Read once per click to pick the branch: 0–6 come from the first constructor's last argument,
     * and the second constructor always sets 7, which has no case of its own and so reaches
     * default.
     */
    public final int caseIndex;
    public final GreetingEditorActivity activity;
    /**
     * Holds a GreetingCardSpec from the first constructor or an AutoMatchMode[] from the second.
     * Each branch casts it to the type its constructor stored, so caseIndex and payload type must
     * agree.
     */
    public final Object payload;
    /**
     * One-slot holder for the current CardLayout. Every branch passes element 0 to
     * applyLayoutTemplate. Before that, the reset branch writes MATCHED_CLASSIC into it and the
     * preset branches hand the array to copyPresetValues.
     */
    public final CardLayout[] matchModes;
    /**
     * One-slot holder for the crop shape: the reset branch writes CIRCLE into element 0 and the
     * preset branches pass the array to copyPresetValues; onClick never reads it back itself.
     */
    public final CropShape[] shapes;
    /**
     * Element 0 is set to 1.4 by the reset branch; the preset branches pass the array to
     * copyPresetValues.
     */
    public final float[] sizes;
    /**
     * Element 0 is set to 1 by the reset branch; the preset branches pass the array to
     * copyPresetValues.
     */
    public final float[] alphas;
    /**
     * Element 0 feeds updateScaleDisplay at the end of every branch; the reset branch writes 0.88
     * there first, and the preset branches leave whatever copyPresetValues puts there.
     */
    public final float[] ratios;
    /**
     * Only element 0 is used: each preset branch sets it true and the reset branch sets it false,
     * so among this handler's clicks it shows which kind of action ran last.
     */
    public final boolean[] toggles;
    /**
     * Held by reference, not copied: the reset branch overwrites its properties in place, while
     * the preset branches only pass it to bindSettingsControls.
     */
    public final ThemeStyle settings;
    /**
     * primarySwitch through alphaLabel are passed to bindSettingsControls right after settings, in
     * exactly their declaration order, so that order and the method's parameter order must agree.
     */
    public final SwitchCompat primarySwitch;
    public final SwitchCompat secondarySwitch;
    public final LinearLayout controlPanel;
    public final Button buttonOne;
    public final Button buttonTwo;
    public final Button buttonThree;
    public final Button buttonFour;
    public final Button buttonFive;
    public final Button buttonSix;
    public final SeekBar sizeSeekBar;
    public final SeekBar alphaSeekBar;
    public final TextView sizeLabel;
    public final TextView alphaLabel;
    /**
     * Passed with ratios[0] to updateScaleDisplay; these two are the only views given neither to
     * bindSettingsControls nor to applyLayoutTemplate.
     */
    public final SeekBar scaleSeekBar;
    public final TextView scaleLabel;
    /**
     * The seven rows and then the seven previews go to applyLayoutTemplate in declaration order,
     * after the chosen CardLayout.
     */
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final LinearLayout thirdRow;
    public final LinearLayout fourthRow;
    public final LinearLayout fifthRow;
    public final LinearLayout sixthRow;
    public final LinearLayout seventhRow;
    public final GreetingSmartCardPreviewView previewOne;
    public final GreetingSmartCardPreviewView previewTwo;
    public final GreetingSmartCardPreviewView previewThree;
    public final GreetingSmartCardPreviewView previewFour;
    public final GreetingSmartCardPreviewView previewFive;
    public final GreetingSmartCardPreviewView previewSix;
    public final GreetingSmartCardPreviewView previewSeven;

    /**
     * caseIndex must be 0–6. Any other value reaches the default branch, which casts the
     * GreetingCardSpec payload to AutoMatchMode[] and throws ClassCastException.
     */
    public GreetingEditorClickHandler(GreetingEditorActivity activity, GreetingCardSpec preset, CardLayout[] matchModes, CropShape[] shapes, float[] sizes, float[] alphas, float[] ratios, boolean[] toggles, ThemeStyle settings, SwitchCompat primarySwitch, SwitchCompat secondarySwitch, LinearLayout controlPanel, Button buttonOne, Button buttonTwo, Button buttonThree, Button buttonFour, Button buttonFive, Button buttonSix, SeekBar sizeSeekBar, SeekBar alphaSeekBar, TextView sizeLabel, TextView alphaLabel, SeekBar scaleSeekBar, TextView scaleLabel, LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, LinearLayout fourthRow, LinearLayout fifthRow, LinearLayout sixthRow, LinearLayout seventhRow, GreetingSmartCardPreviewView previewOne, GreetingSmartCardPreviewView previewTwo, GreetingSmartCardPreviewView previewThree, GreetingSmartCardPreviewView previewFour, GreetingSmartCardPreviewView previewFive, GreetingSmartCardPreviewView previewSix, GreetingSmartCardPreviewView previewSeven, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        // Keeps the GreetingCardSpec reference itself; its fields are final, so the values a click
        // copies are the ones the spec held when it was built.
        this.payload = preset;
        this.matchModes = matchModes;
        this.shapes = shapes;
        this.sizes = sizes;
        this.alphas = alphas;
        this.ratios = ratios;
        this.toggles = toggles;
        this.settings = settings;
        this.primarySwitch = primarySwitch;
        this.secondarySwitch = secondarySwitch;
        this.controlPanel = controlPanel;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.buttonFive = buttonFive;
        this.buttonSix = buttonSix;
        this.sizeSeekBar = sizeSeekBar;
        this.alphaSeekBar = alphaSeekBar;
        this.sizeLabel = sizeLabel;
        this.alphaLabel = alphaLabel;
        this.scaleSeekBar = scaleSeekBar;
        this.scaleLabel = scaleLabel;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.seventhRow = seventhRow;
        this.previewOne = previewOne;
        this.previewTwo = previewTwo;
        this.previewThree = previewThree;
        this.previewFour = previewFour;
        this.previewFive = previewFive;
        this.previewSix = previewSix;
        this.previewSeven = previewSeven;
    }

    /**
     * Builds the reset action. It has no caseIndex parameter, and settings comes second while the
     * payload array comes ninth, the reverse of the first constructor, so an argument list cannot
     * be moved between the two constructors unchanged.
     */
    public GreetingEditorClickHandler(GreetingEditorActivity activity, ThemeStyle settings, CardLayout[] matchModes, CropShape[] shapes, float[] sizes, float[] alphas, float[] ratios, boolean[] toggles, AutoMatchMode[] autoPresetEnabled, SwitchCompat primarySwitch, SwitchCompat secondarySwitch, LinearLayout controlPanel, Button buttonOne, Button buttonTwo, Button buttonThree, Button buttonFour, Button buttonFive, Button buttonSix, SeekBar sizeSeekBar, SeekBar alphaSeekBar, TextView sizeLabel, TextView alphaLabel, SeekBar scaleSeekBar, TextView scaleLabel, LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, LinearLayout fourthRow, LinearLayout fifthRow, LinearLayout sixthRow, LinearLayout seventhRow, GreetingSmartCardPreviewView previewOne, GreetingSmartCardPreviewView previewTwo, GreetingSmartCardPreviewView previewThree, GreetingSmartCardPreviewView previewFour, GreetingSmartCardPreviewView previewFive, GreetingSmartCardPreviewView previewSix, GreetingSmartCardPreviewView previewSeven) {
        // 7 lies outside 0–6, so every click on this instance takes the default branch, where
        // payload is cast to AutoMatchMode[].
        this.caseIndex = 7;
        this.activity = activity;
        this.settings = settings;
        this.matchModes = matchModes;
        this.shapes = shapes;
        this.sizes = sizes;
        this.alphas = alphas;
        this.ratios = ratios;
        this.toggles = toggles;
        // Stores the caller's array itself; onClick writes AUTO_MATCH into its element 0, so the
        // caller sees that change.
        this.payload = autoPresetEnabled;
        this.primarySwitch = primarySwitch;
        this.secondarySwitch = secondarySwitch;
        this.controlPanel = controlPanel;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.buttonFive = buttonFive;
        this.buttonSix = buttonSix;
        this.sizeSeekBar = sizeSeekBar;
        this.alphaSeekBar = alphaSeekBar;
        this.sizeLabel = sizeLabel;
        this.alphaLabel = alphaLabel;
        this.scaleSeekBar = scaleSeekBar;
        this.scaleLabel = scaleLabel;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.seventhRow = seventhRow;
        this.previewOne = previewOne;
        this.previewTwo = previewTwo;
        this.previewThree = previewThree;
        this.previewFour = previewFour;
        this.previewFive = previewFive;
        this.previewSix = previewSix;
        this.previewSeven = previewSeven;
    }

    /**
     * The clicked view is ignored: the result depends only on the fields fixed at construction, so
     * several views can share one instance, and each click runs its branch again from the start.
     */
    @Override
    public final void onClick(View ignored) {
        GreetingEditorActivity activity = this.activity;
        int caseIndex = this.caseIndex;
        TextView scaleLabel = this.scaleLabel;
        SeekBar scaleSeekBar = this.scaleSeekBar;
        boolean[] toggles = this.toggles;
        Object payload = this.payload;
        // Cases are listed as default, 2–6, 0 and 1; that order has no effect because every case
        // ends in break. Cases 0 to 6 have identical bodies and differ only in the spec the
        // instance holds, so a change to one of them belongs in all seven.
        switch (caseIndex) { default:
                // Resets the editor to the default smart card style.
                AutoMatchMode[] autoPresetEnabled = (AutoMatchMode[]) payload;
                SwitchCompat primarySwitch = this.primarySwitch;
                SwitchCompat secondarySwitch = this.secondarySwitch;
                LinearLayout controlPanel = this.controlPanel;
                Button buttonOne = this.buttonOne;
                Button buttonTwo = this.buttonTwo;
                Button buttonThree = this.buttonThree;
                Button buttonFour = this.buttonFour;
                Button buttonFive = this.buttonFive;
                Button buttonSix = this.buttonSix;
                SeekBar sizeSeekBar = this.sizeSeekBar;
                SeekBar alphaSeekBar = this.alphaSeekBar;
                TextView sizeLabel = this.sizeLabel;
                TextView alphaLabel = this.alphaLabel;
                LinearLayout firstRow = this.firstRow;
                LinearLayout secondRow = this.secondRow;
                LinearLayout thirdRow = this.thirdRow;
                LinearLayout fourthRow = this.fourthRow;
                LinearLayout fifthRow = this.fifthRow;
                LinearLayout sixthRow = this.sixthRow;
                LinearLayout seventhRow = this.seventhRow;
                GreetingSmartCardPreviewView previewOne = this.previewOne;
                GreetingSmartCardPreviewView previewTwo = this.previewTwo;
                GreetingSmartCardPreviewView previewThree = this.previewThree;
                GreetingSmartCardPreviewView previewFour = this.previewFour;
                GreetingSmartCardPreviewView previewFive = this.previewFive;
                GreetingSmartCardPreviewView previewSix = this.previewSix;
                GreetingSmartCardPreviewView previewSeven = this.previewSeven;
                int noValue = GreetingEditorActivity.NO_VALUE;
                // A fresh default ThemeStyle serves only as the source of values; this.settings
                // keeps its identity, so every holder of that object sees the reset.
                ThemeStyle defaultSmartCardSettings = ThemeStyle.createDefault();
                boolean autoMatch = defaultSmartCardSettings.autoMatch;
                ThemeStyle settings = this.settings;
                // Values are copied one property at a time, with alpha and textSize going through
                // setters and the rest by direct field writes; only the eleven properties named
                // here take default values.
                settings.autoMatch = autoMatch;
                settings.autoContrast = defaultSmartCardSettings.autoContrast;
                settings.backgroundColor = defaultSmartCardSettings.backgroundColor;
                settings.setAlpha(defaultSmartCardSettings.alpha);
                settings.textColor = defaultSmartCardSettings.textColor;
                settings.borderColor = defaultSmartCardSettings.borderColor;
                settings.accentColor = defaultSmartCardSettings.accentColor;
                settings.highlightColor = defaultSmartCardSettings.highlightColor;
                settings.shadowColor = defaultSmartCardSettings.shadowColor;
                settings.outlineColor = defaultSmartCardSettings.outlineColor;
                settings.setTextSize(defaultSmartCardSettings.textSize);
                // Fixed reset values for the holder slots: MATCHED_CLASSIC layout, CIRCLE shape,
                // size 1.4, alpha 1 and ratio 0.88. An empty holder array throws
                // ArrayIndexOutOfBoundsException at its write, and the writes made before it stay
                // in place.
                CardLayout template = CardLayout.MATCHED_CLASSIC;
                CardLayout[] layoutTemplates = this.matchModes;
                layoutTemplates[0] = template;
                CropShape shape = CropShape.CIRCLE;
                this.shapes[0] = shape;
                this.sizes[0] = 1.4f;
                this.alphas[0] = 1f;
                float[] ratios = this.ratios;
                ratios[0] = 0.88f;
                // False here, while every preset branch sets it true.
                toggles[0] = false;
                // This write needs the AutoMatchMode[] payload from the second constructor. An
                // empty array throws here, after settings and the other slots have already been
                // changed.
                autoPresetEnabled[0] = AutoMatchMode.AUTO_MATCH;
                // The three refresh calls come after all the writes, so each one reads reset
                // values: bindSettingsControls gets the updated settings, updateScaleDisplay reads
                // 0.88 from ratios[0], and applyLayoutTemplate gets MATCHED_CLASSIC.
                GreetingEditorActivity.bindSettingsControls(settings, primarySwitch, secondarySwitch, controlPanel, buttonOne, buttonTwo, buttonThree, buttonFour, buttonFive, buttonSix, sizeSeekBar, alphaSeekBar, sizeLabel, alphaLabel);
                GreetingEditorActivity.updateScaleDisplay(ratios[0], scaleSeekBar, scaleLabel);
                GreetingEditorActivity.applyLayoutTemplate(layoutTemplates[0], firstRow, secondRow, thirdRow, fourthRow, fifthRow, sixthRow, seventhRow, previewOne, previewTwo, previewThree, previewFour, previewFive, previewSix, previewSeven);
                break; case 2:
                GreetingCardSpec configPreset = (GreetingCardSpec) payload;
                CardLayout[] matchModesB = this.matchModes;
                CropShape[] shapesB = this.shapes;
                float[] sizesB = this.sizes;
                float[] alphasB = this.alphas;
                float[] ratiosB = this.ratios;
                ThemeStyle settingsB = this.settings;
                SwitchCompat primaryB = this.primarySwitch;
                SwitchCompat secondaryB = this.secondarySwitch;
                LinearLayout panelB = this.controlPanel;
                Button buttonOneB = this.buttonOne;
                Button buttonTwoB = this.buttonTwo;
                Button buttonThreeB = this.buttonThree;
                Button buttonFourB = this.buttonFour;
                Button buttonFiveB = this.buttonFive;
                Button buttonSixB = this.buttonSix;
                SeekBar sizeSeekBarB = this.sizeSeekBar;
                SeekBar alphaSeekBarB = this.alphaSeekBar;
                TextView sizeLabelB = this.sizeLabel;
                TextView alphaLabelB = this.alphaLabel;
                LinearLayout firstRowB = this.firstRow;
                LinearLayout secondRowB = this.secondRow;
                LinearLayout thirdRowB = this.thirdRow;
                LinearLayout fourthRowB = this.fourthRow;
                LinearLayout fifthRowB = this.fifthRow;
                LinearLayout sixthRowB = this.sixthRow;
                LinearLayout seventhRowB = this.seventhRow;
                GreetingSmartCardPreviewView previewOneB = this.previewOne;
                GreetingSmartCardPreviewView previewTwoB = this.previewTwo;
                GreetingSmartCardPreviewView previewThreeB = this.previewThree;
                GreetingSmartCardPreviewView previewFourB = this.previewFour;
                GreetingSmartCardPreviewView previewFiveB = this.previewFive;
                GreetingSmartCardPreviewView previewSixB = this.previewSix;
                GreetingSmartCardPreviewView previewSevenB = this.previewSeven;
                int noValueB = GreetingEditorActivity.NO_VALUE;
                // copyPresetValues gets the spec and the five holder arrays but not settings or
                // toggles. The reads of ratiosB[0] and matchModesB[0] below use whatever it leaves
                // in those slots.
                GreetingEditorActivity.copyPresetValues(configPreset, matchModesB, shapesB, sizesB, alphasB, ratiosB);
                toggles[0] = true;
                // This branch leaves settings as it was, and bindSettingsControls gets
                // this.settings, not configPreset.settings.
                GreetingEditorActivity.bindSettingsControls(settingsB, primaryB, secondaryB, panelB, buttonOneB, buttonTwoB, buttonThreeB, buttonFourB, buttonFiveB, buttonSixB, sizeSeekBarB, alphaSeekBarB, sizeLabelB, alphaLabelB);
                // Uses the method-level scaleSeekBar and scaleLabel locals, which hold the same
                // fields that every branch reads.
                GreetingEditorActivity.updateScaleDisplay(ratiosB[0], scaleSeekBar, scaleLabel);
                GreetingEditorActivity.applyLayoutTemplate(matchModesB[0], firstRowB, secondRowB, thirdRowB, fourthRowB, fifthRowB, sixthRowB, seventhRowB, previewOneB, previewTwoB, previewThreeB, previewFourB, previewFiveB, previewSixB, previewSevenB);
                break; case 3:
                GreetingCardSpec configPresetC = (GreetingCardSpec) payload;
                CardLayout[] matchModesC = this.matchModes;
                CropShape[] shapesC = this.shapes;
                float[] sizesC = this.sizes;
                float[] alphasC = this.alphas;
                float[] ratiosC = this.ratios;
                ThemeStyle settingsC = this.settings;
                SwitchCompat primaryC = this.primarySwitch;
                SwitchCompat secondaryC = this.secondarySwitch;
                LinearLayout panelC = this.controlPanel;
                Button buttonOneC = this.buttonOne;
                Button buttonTwoC = this.buttonTwo;
                Button buttonThreeC = this.buttonThree;
                Button buttonFourC = this.buttonFour;
                Button buttonFiveC = this.buttonFive;
                Button buttonSixC = this.buttonSix;
                SeekBar sizeSeekBarC = this.sizeSeekBar;
                SeekBar alphaSeekBarC = this.alphaSeekBar;
                TextView sizeLabelC = this.sizeLabel;
                TextView alphaLabelC = this.alphaLabel;
                LinearLayout firstRowC = this.firstRow;
                LinearLayout secondRowC = this.secondRow;
                LinearLayout thirdRowC = this.thirdRow;
                LinearLayout fourthRowC = this.fourthRow;
                LinearLayout fifthRowC = this.fifthRow;
                LinearLayout sixthRowC = this.sixthRow;
                LinearLayout seventhRowC = this.seventhRow;
                GreetingSmartCardPreviewView previewOneC = this.previewOne;
                GreetingSmartCardPreviewView previewTwoC = this.previewTwo;
                GreetingSmartCardPreviewView previewThreeC = this.previewThree;
                GreetingSmartCardPreviewView previewFourC = this.previewFour;
                GreetingSmartCardPreviewView previewFiveC = this.previewFive;
                GreetingSmartCardPreviewView previewSixC = this.previewSix;
                GreetingSmartCardPreviewView previewSevenC = this.previewSeven;
                int noValueC = GreetingEditorActivity.NO_VALUE;
                // The copy has to run before the refresh calls, because updateScaleDisplay and
                // applyLayoutTemplate read slot 0 of ratios and matchModes.
                GreetingEditorActivity.copyPresetValues(configPresetC, matchModesC, shapesC, sizesC, alphasC, ratiosC);
                toggles[0] = true;
                GreetingEditorActivity.bindSettingsControls(settingsC, primaryC, secondaryC, panelC, buttonOneC, buttonTwoC, buttonThreeC, buttonFourC, buttonFiveC, buttonSixC, sizeSeekBarC, alphaSeekBarC, sizeLabelC, alphaLabelC);
                GreetingEditorActivity.updateScaleDisplay(ratiosC[0], scaleSeekBar, scaleLabel);
                GreetingEditorActivity.applyLayoutTemplate(matchModesC[0], firstRowC, secondRowC, thirdRowC, fourthRowC, fifthRowC, sixthRowC, seventhRowC, previewOneC, previewTwoC, previewThreeC, previewFourC, previewFiveC, previewSixC, previewSevenC);
                break; case 4:
                GreetingCardSpec configPresetD = (GreetingCardSpec) payload;
                CardLayout[] matchModesD = this.matchModes;
                CropShape[] shapesD = this.shapes;
                float[] sizesD = this.sizes;
                float[] alphasD = this.alphas;
                float[] ratiosD = this.ratios;
                ThemeStyle settingsD = this.settings;
                SwitchCompat primaryD = this.primarySwitch;
                SwitchCompat secondaryD = this.secondarySwitch;
                LinearLayout panelD = this.controlPanel;
                Button buttonOneD = this.buttonOne;
                Button buttonTwoD = this.buttonTwo;
                Button buttonThreeD = this.buttonThree;
                Button buttonFourD = this.buttonFour;
                Button buttonFiveD = this.buttonFive;
                Button buttonSixD = this.buttonSix;
                SeekBar sizeSeekBarD = this.sizeSeekBar;
                SeekBar alphaSeekBarD = this.alphaSeekBar;
                TextView sizeLabelD = this.sizeLabel;
                TextView alphaLabelD = this.alphaLabel;
                LinearLayout firstRowD = this.firstRow;
                LinearLayout secondRowD = this.secondRow;
                LinearLayout thirdRowD = this.thirdRow;
                LinearLayout fourthRowD = this.fourthRow;
                LinearLayout fifthRowD = this.fifthRow;
                LinearLayout sixthRowD = this.sixthRow;
                LinearLayout seventhRowD = this.seventhRow;
                GreetingSmartCardPreviewView previewOneD = this.previewOne;
                GreetingSmartCardPreviewView previewTwoD = this.previewTwo;
                GreetingSmartCardPreviewView previewThreeD = this.previewThree;
                GreetingSmartCardPreviewView previewFourD = this.previewFour;
                GreetingSmartCardPreviewView previewFiveD = this.previewFive;
                GreetingSmartCardPreviewView previewSixD = this.previewSix;
                GreetingSmartCardPreviewView previewSevenD = this.previewSeven;
                int noValueD = GreetingEditorActivity.NO_VALUE;
                GreetingEditorActivity.copyPresetValues(configPresetD, matchModesD, shapesD, sizesD, alphasD, ratiosD);
                toggles[0] = true;
                GreetingEditorActivity.bindSettingsControls(settingsD, primaryD, secondaryD, panelD, buttonOneD, buttonTwoD, buttonThreeD, buttonFourD, buttonFiveD, buttonSixD, sizeSeekBarD, alphaSeekBarD, sizeLabelD, alphaLabelD);
                GreetingEditorActivity.updateScaleDisplay(ratiosD[0], scaleSeekBar, scaleLabel);
                GreetingEditorActivity.applyLayoutTemplate(matchModesD[0], firstRowD, secondRowD, thirdRowD, fourthRowD, fifthRowD, sixthRowD, seventhRowD, previewOneD, previewTwoD, previewThreeD, previewFourD, previewFiveD, previewSixD, previewSevenD);
                break; case 5:
                GreetingCardSpec configPresetE = (GreetingCardSpec) payload;
                CardLayout[] matchModesE = this.matchModes;
                CropShape[] shapesE = this.shapes;
                float[] sizesE = this.sizes;
                float[] alphasE = this.alphas;
                float[] ratiosE = this.ratios;
                ThemeStyle settingsE = this.settings;
                SwitchCompat primaryE = this.primarySwitch;
                SwitchCompat secondaryE = this.secondarySwitch;
                LinearLayout panelE = this.controlPanel;
                Button buttonOneE = this.buttonOne;
                Button buttonTwoE = this.buttonTwo;
                Button buttonThreeE = this.buttonThree;
                Button buttonFourE = this.buttonFour;
                Button buttonFiveE = this.buttonFive;
                Button buttonSixE = this.buttonSix;
                SeekBar sizeSeekBarE = this.sizeSeekBar;
                SeekBar alphaSeekBarE = this.alphaSeekBar;
                TextView sizeLabelE = this.sizeLabel;
                TextView alphaLabelE = this.alphaLabel;
                LinearLayout firstRowE = this.firstRow;
                LinearLayout secondRowE = this.secondRow;
                LinearLayout thirdRowE = this.thirdRow;
                LinearLayout fourthRowE = this.fourthRow;
                LinearLayout fifthRowE = this.fifthRow;
                LinearLayout sixthRowE = this.sixthRow;
                LinearLayout seventhRowE = this.seventhRow;
                GreetingSmartCardPreviewView previewOneE = this.previewOne;
                GreetingSmartCardPreviewView previewTwoE = this.previewTwo;
                GreetingSmartCardPreviewView previewThreeE = this.previewThree;
                GreetingSmartCardPreviewView previewFourE = this.previewFour;
                GreetingSmartCardPreviewView previewFiveE = this.previewFive;
                GreetingSmartCardPreviewView previewSixE = this.previewSix;
                GreetingSmartCardPreviewView previewSevenE = this.previewSeven;
                int noValueE = GreetingEditorActivity.NO_VALUE;
                GreetingEditorActivity.copyPresetValues(configPresetE, matchModesE, shapesE, sizesE, alphasE, ratiosE);
                toggles[0] = true;
                GreetingEditorActivity.bindSettingsControls(settingsE, primaryE, secondaryE, panelE, buttonOneE, buttonTwoE, buttonThreeE, buttonFourE, buttonFiveE, buttonSixE, sizeSeekBarE, alphaSeekBarE, sizeLabelE, alphaLabelE);
                GreetingEditorActivity.updateScaleDisplay(ratiosE[0], scaleSeekBar, scaleLabel);
                GreetingEditorActivity.applyLayoutTemplate(matchModesE[0], firstRowE, secondRowE, thirdRowE, fourthRowE, fifthRowE, sixthRowE, seventhRowE, previewOneE, previewTwoE, previewThreeE, previewFourE, previewFiveE, previewSixE, previewSevenE);
                break; case 6:
                GreetingCardSpec configPresetF = (GreetingCardSpec) payload;
                CardLayout[] matchModesF = this.matchModes;
                CropShape[] shapesF = this.shapes;
                float[] sizesF = this.sizes;
                float[] alphasF = this.alphas;
                float[] ratiosF = this.ratios;
                ThemeStyle settingsF = this.settings;
                SwitchCompat primaryF = this.primarySwitch;
                SwitchCompat secondaryF = this.secondarySwitch;
                LinearLayout panelF = this.controlPanel;
                Button buttonOneF = this.buttonOne;
                Button buttonTwoF = this.buttonTwo;
                Button buttonThreeF = this.buttonThree;
                Button buttonFourF = this.buttonFour;
                Button buttonFiveF = this.buttonFive;
                Button buttonSixF = this.buttonSix;
                SeekBar sizeSeekBarF = this.sizeSeekBar;
                SeekBar alphaSeekBarF = this.alphaSeekBar;
                TextView sizeLabelF = this.sizeLabel;
                TextView alphaLabelF = this.alphaLabel;
                LinearLayout firstRowF = this.firstRow;
                LinearLayout secondRowF = this.secondRow;
                LinearLayout thirdRowF = this.thirdRow;
                LinearLayout fourthRowF = this.fourthRow;
                LinearLayout fifthRowF = this.fifthRow;
                LinearLayout sixthRowF = this.sixthRow;
                LinearLayout seventhRowF = this.seventhRow;
                GreetingSmartCardPreviewView previewOneF = this.previewOne;
                GreetingSmartCardPreviewView previewTwoF = this.previewTwo;
                GreetingSmartCardPreviewView previewThreeF = this.previewThree;
                GreetingSmartCardPreviewView previewFourF = this.previewFour;
                GreetingSmartCardPreviewView previewFiveF = this.previewFive;
                GreetingSmartCardPreviewView previewSixF = this.previewSix;
                GreetingSmartCardPreviewView previewSevenF = this.previewSeven;
                int noValueF = GreetingEditorActivity.NO_VALUE;
                GreetingEditorActivity.copyPresetValues(configPresetF, matchModesF, shapesF, sizesF, alphasF, ratiosF);
                toggles[0] = true;
                GreetingEditorActivity.bindSettingsControls(settingsF, primaryF, secondaryF, panelF, buttonOneF, buttonTwoF, buttonThreeF, buttonFourF, buttonFiveF, buttonSixF, sizeSeekBarF, alphaSeekBarF, sizeLabelF, alphaLabelF);
                GreetingEditorActivity.updateScaleDisplay(ratiosF[0], scaleSeekBar, scaleLabel);
                GreetingEditorActivity.applyLayoutTemplate(matchModesF[0], firstRowF, secondRowF, thirdRowF, fourthRowF, fifthRowF, sixthRowF, seventhRowF, previewOneF, previewTwoF, previewThreeF, previewFourF, previewFiveF, previewSixF, previewSevenF);
                break; case 0:
                GreetingCardSpec configPresetG = (GreetingCardSpec) payload;
                CardLayout[] matchModesG = this.matchModes;
                CropShape[] shapesG = this.shapes;
                float[] sizesG = this.sizes;
                float[] alphasG = this.alphas;
                float[] ratiosG = this.ratios;
                ThemeStyle settingsG = this.settings;
                SwitchCompat primaryG = this.primarySwitch;
                SwitchCompat secondaryG = this.secondarySwitch;
                LinearLayout panelG = this.controlPanel;
                Button buttonOneG = this.buttonOne;
                Button buttonTwoG = this.buttonTwo;
                Button buttonThreeG = this.buttonThree;
                Button buttonFourG = this.buttonFour;
                Button buttonFiveG = this.buttonFive;
                Button buttonSixG = this.buttonSix;
                SeekBar sizeSeekBarG = this.sizeSeekBar;
                SeekBar alphaSeekBarG = this.alphaSeekBar;
                TextView sizeLabelG = this.sizeLabel;
                TextView alphaLabelG = this.alphaLabel;
                LinearLayout firstRowG = this.firstRow;
                LinearLayout secondRowG = this.secondRow;
                LinearLayout thirdRowG = this.thirdRow;
                LinearLayout fourthRowG = this.fourthRow;
                LinearLayout fifthRowG = this.fifthRow;
                LinearLayout sixthRowG = this.sixthRow;
                LinearLayout seventhRowG = this.seventhRow;
                GreetingSmartCardPreviewView previewOneG = this.previewOne;
                GreetingSmartCardPreviewView previewTwoG = this.previewTwo;
                GreetingSmartCardPreviewView previewThreeG = this.previewThree;
                GreetingSmartCardPreviewView previewFourG = this.previewFour;
                GreetingSmartCardPreviewView previewFiveG = this.previewFive;
                GreetingSmartCardPreviewView previewSixG = this.previewSix;
                GreetingSmartCardPreviewView previewSevenG = this.previewSeven;
                int noValueG = GreetingEditorActivity.NO_VALUE;
                GreetingEditorActivity.copyPresetValues(configPresetG, matchModesG, shapesG, sizesG, alphasG, ratiosG);
                toggles[0] = true;
                GreetingEditorActivity.bindSettingsControls(settingsG, primaryG, secondaryG, panelG, buttonOneG, buttonTwoG, buttonThreeG, buttonFourG, buttonFiveG, buttonSixG, sizeSeekBarG, alphaSeekBarG, sizeLabelG, alphaLabelG);
                GreetingEditorActivity.updateScaleDisplay(ratiosG[0], scaleSeekBar, scaleLabel);
                GreetingEditorActivity.applyLayoutTemplate(matchModesG[0], firstRowG, secondRowG, thirdRowG, fourthRowG, fifthRowG, sixthRowG, seventhRowG, previewOneG, previewTwoG, previewThreeG, previewFourG, previewFiveG, previewSixG, previewSevenG);
                break; case 1:
                GreetingCardSpec configPresetH = (GreetingCardSpec) payload;
                CardLayout[] matchModesH = this.matchModes;
                CropShape[] shapesH = this.shapes;
                float[] sizesH = this.sizes;
                float[] alphasH = this.alphas;
                float[] ratiosH = this.ratios;
                ThemeStyle settingsH = this.settings;
                SwitchCompat primaryH = this.primarySwitch;
                SwitchCompat secondaryH = this.secondarySwitch;
                LinearLayout panelH = this.controlPanel;
                Button buttonOneH = this.buttonOne;
                Button buttonTwoH = this.buttonTwo;
                Button buttonThreeH = this.buttonThree;
                Button buttonFourH = this.buttonFour;
                Button buttonFiveH = this.buttonFive;
                Button buttonSixH = this.buttonSix;
                SeekBar sizeSeekBarH = this.sizeSeekBar;
                SeekBar alphaSeekBarH = this.alphaSeekBar;
                TextView sizeLabelH = this.sizeLabel;
                TextView alphaLabelH = this.alphaLabel;
                LinearLayout firstRowH = this.firstRow;
                LinearLayout secondRowH = this.secondRow;
                LinearLayout thirdRowH = this.thirdRow;
                LinearLayout fourthRowH = this.fourthRow;
                LinearLayout fifthRowH = this.fifthRow;
                LinearLayout sixthRowH = this.sixthRow;
                LinearLayout seventhRowH = this.seventhRow;
                GreetingSmartCardPreviewView previewOneH = this.previewOne;
                GreetingSmartCardPreviewView previewTwoH = this.previewTwo;
                GreetingSmartCardPreviewView previewThreeH = this.previewThree;
                GreetingSmartCardPreviewView previewFourH = this.previewFour;
                GreetingSmartCardPreviewView previewFiveH = this.previewFive;
                GreetingSmartCardPreviewView previewSixH = this.previewSix;
                GreetingSmartCardPreviewView previewSevenH = this.previewSeven;
                int noValueH = GreetingEditorActivity.NO_VALUE;
                GreetingEditorActivity.copyPresetValues(configPresetH, matchModesH, shapesH, sizesH, alphasH, ratiosH);
                toggles[0] = true;
                GreetingEditorActivity.bindSettingsControls(settingsH, primaryH, secondaryH, panelH, buttonOneH, buttonTwoH, buttonThreeH, buttonFourH, buttonFiveH, buttonSixH, sizeSeekBarH, alphaSeekBarH, sizeLabelH, alphaLabelH);
                GreetingEditorActivity.updateScaleDisplay(ratiosH[0], scaleSeekBar, scaleLabel);
                GreetingEditorActivity.applyLayoutTemplate(matchModesH[0], firstRowH, secondRowH, thirdRowH, fourthRowH, fifthRowH, sixthRowH, seventhRowH, previewOneH, previewTwoH, previewThreeH, previewFourH, previewFiveH, previewSixH, previewSevenH);
                break;}
    }
}
