/*
 * Moves the smart card controls and the caller's one-element holder arrays into the activity's
 * editor state, then redraws. The two switches and two seek bars write into the shared ThemeStyle
 * first, and style.copy() is stored. Layout, shape, sizes and match mode come from element 0 of
 * each holder array and are defaulted when null or clamped to a range.
 */
package articulate.mitra.message.editor;

import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;

public final class SmartCardUpdateTask implements Runnable
{
  public final GreetingEditorActivity activity;

  public final ThemeStyle style;

  public final SwitchCompat enabledSwitch;

  public final SwitchCompat shadowSwitch;

  public final SeekBar sizeSeek;

  public final SeekBar spacingSeek;

  public final boolean[] flags;

  public final CropShape[] shapes;

  public final CardLayout[] layouts;

  public final float[] scales;

  public final float[] opacities;

  public final float[] spacings;

  public final AutoMatchMode[] matchModes;

  public SmartCardUpdateTask(
    GreetingEditorActivity activity,
    ThemeStyle style,
    SwitchCompat enabledSwitch,
    SwitchCompat shadowSwitch,
    SeekBar sizeSeek,
    SeekBar spacingSeek,
    CardLayout[] layouts,
    boolean[] flags,
    CropShape[] shapes,
    float[] scales,
    float[] spacings,
    float[] opacities,
    AutoMatchMode[] matchModes)
  {
    this.activity = activity;
    this.style = style;
    this.enabledSwitch = enabledSwitch;
    this.shadowSwitch = shadowSwitch;
    this.sizeSeek = sizeSeek;
    this.spacingSeek = spacingSeek;
    this.layouts = layouts;
    this.flags = flags;
    this.shapes = shapes;
    this.scales = scales;
    this.spacings = spacings;
    this.opacities = opacities;
    this.matchModes = matchModes;
  }

  @Override
  public void run()
  {
    style.autoMatch = enabledSwitch.isChecked();
    style.autoContrast = shadowSwitch.isChecked();
    // Progress 0..100 is scaled to 0..255
    style.setAlpha(Math.round(sizeSeek.getProgress() * 2.55f));
    // Text size takes the raw seek progress with no scaling.
    style.setTextSize(spacingSeek.getProgress());

    activity.editorState.style = style.copy();

    EditorState state = activity.editorState;

    CardLayout layout = layouts[0];
    state.cardLayout = layout == null ? CardLayout.MATCHED_CLASSIC:layout;
    // The only holder value taken as is, with no default or clamp.
    state.layoutCustomized = flags[0];

    CropShape shape = shapes[0];
    state.profileShape = shape == null ? CropShape.CIRCLE:shape;
    // Size and details text size are clamped to 0.7..1.4 and border width to 0..3. For example, a
    // scale of 1.6 becomes 1.4 and a spacing of -0.5 becomes 0. Note that opacities[0] feeds the
    // details text size.
    state.profileSize = Math.max(0.7f,Math.min(1.4f,scales[0]));
    state.profileBorderWidth = Math.max(0.0f,Math.min(3.0f,spacings[0]));
    state.detailsTextSize = Math.max(0.7f,Math.min(1.4f,opacities[0]));

    AutoMatchMode matchMode = matchModes[0];
    // A null mode falls back to AUTO_MATCH, the same default CardStateHolder uses.
    if(matchMode == null)
    {
      matchMode = AutoMatchMode.AUTO_MATCH;
    }
    state.matchMode = matchMode;

    activity.renderEditorCanvas("Smart card updated");
  }
}
