/*
 * Reads the logo placement radio group and three seek bars into a LogoSettings. It stores
 * logoState.copy() in the editor state and then refreshes the editor views.
 */
package articulate.mitra.message.editor;

import android.widget.RadioGroup;
import android.widget.SeekBar;

import articulate.mitra.message.R;

public final class ShadowUpdateTask implements Runnable
{
  public final GreetingEditorActivity activity;

  public final SeekBar sizeSeek;

  public final SeekBar spacingSeek;

  public final SeekBar opacitySeek;

  public final LogoSettings logoState;

  public final RadioGroup radioGroup;

  public ShadowUpdateTask(GreetingEditorActivity activity,LogoSettings logoState,RadioGroup radioGroup,SeekBar sizeSeek,SeekBar spacingSeek,SeekBar opacitySeek)
  {
    this.activity = activity;
    this.logoState = logoState;
    this.radioGroup = radioGroup;
    this.sizeSeek = sizeSeek;
    this.spacingSeek = spacingSeek;
    this.opacitySeek = opacitySeek;
  }

  @Override
  public void run()
  {
    // Any checked id other than the attached button, including none checked, marks the logo as
    // floating.
    boolean detached = radioGroup.getCheckedRadioButtonId() != R.id.radioLogoAttached;

    logoState.floating = detached;
    // Scale is (progress + 8) / 100 clamped to 0.08..0.45. For example, progress 20 gives 0.28,
    // and progress 60 gives 0.68, which clamps to 0.45.
    logoState.scale = Math.max(0.08f,Math.min(0.45f,(sizeSeek.getProgress() + 8.0f) / 100.0f));
    logoState.rotation = spacingSeek.getProgress();
    // Opacity is (progress + 20) / 100 clamped to 0.2..1.0, so progress 50 gives 0.7 and progress
    // 0 gives 0.2.
    logoState.opacity = Math.max(0.2f,Math.min(1.0f,(opacitySeek.getProgress() + 20.0f) / 100.0f));
    // Visibility depends only on whether a business logo bitmap is loaded, not on any control.
    logoState.visible = activity.businessLogoBitmap != null;

    activity.editorState.logo = logoState.copy();

    activity.refreshEditorViews();
  }
}
