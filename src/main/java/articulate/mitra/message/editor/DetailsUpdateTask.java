/*
 * Reads six switches, builds a new DetailVisibility from their states and installs it as the
 * editor state's options. It then asks the activity to redraw with a status message.
 */
package articulate.mitra.message.editor;

import androidx.appcompat.widget.SwitchCompat;

public final class DetailsUpdateTask implements Runnable
{
  public final GreetingEditorActivity activity;

  public final SwitchCompat showLogo;

  public final SwitchCompat showName;

  public final SwitchCompat showDate;

  public final SwitchCompat showTime;

  public final SwitchCompat showBorder;

  public final SwitchCompat showShadow;

  public DetailsUpdateTask(
    GreetingEditorActivity activity,SwitchCompat logo,SwitchCompat name,SwitchCompat date,SwitchCompat time,SwitchCompat border,SwitchCompat shadow)
  {
    this.activity = activity;
    showLogo = logo;
    showName = name;
    showDate = date;
    showTime = time;
    showBorder = border;
    showShadow = shadow;
  }

  @Override
  public void run()
  {
    boolean logo = showLogo.isChecked();

    boolean name = showName.isChecked();

    boolean date = showDate.isChecked();

    boolean time = showTime.isChecked();

    boolean border = showBorder.isChecked();

    boolean shadow = showShadow.isChecked();

    // A new DetailVisibility replaces the old one, so any field not set here returns to its
    // default.
    DetailVisibility options = new DetailVisibility();

    // Switches and visibility fields pair by position, not by name: logo sets profile, date sets
    // designation, time sets contact, border sets email and shadow sets address.
    options.showProfile = logo;
    options.showName = name;
    options.showDesignation = date;
    options.showContact = time;
    options.showEmail = border;
    options.showAddress = shadow;

    // Assigned before renderEditorCanvas so the redraw already sees the new visibility.
    activity.editorState.options = options;

    activity.renderEditorCanvas("Details updated");
  }
}
