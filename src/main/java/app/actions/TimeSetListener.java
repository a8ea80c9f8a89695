/*
 * Writes the time chosen in a picker back to AddChatbot as two-digit hours and minutes. The click
 * listener is held as the general interface and cast to TimePickerClickListener to reach the
 * chatbot. Mode 0 fills timeFromEdit and any other mode fills timeToEdit.
 */
package app.actions;

/** Time set listener for AddChatbot; {@code mode} selects the time field to fill. */
public final class TimeSetListener
    implements android.app.TimePickerDialog.OnTimeSetListener {
  public final int mode;
  public final android.view.View.OnClickListener clickListener;

  public TimeSetListener(int mode, android.view.View.OnClickListener clickListener) {
    this.mode = mode;
    this.clickListener = clickListener;
  }

  @Override
  public final void onTimeSet(android.widget.TimePicker timePicker, int hour, int minute) {
    switch (mode) {
      case 0: {
        // If the listener is not a TimePickerClickListener, the cast fails inside the try and the
        // field is left unchanged.
        try {
          // The picker reports hour as 0 to 23. Padding turns hour 9 and minute 5 into "09:05",
          // the same form as the "00:00" and "23:59" defaults.
          String hourString = String.format(java.util.Locale.ENGLISH, "%02d", hour);
          String minuteString = String.format(java.util.Locale.ENGLISH, "%02d", minute);
          ((TimePickerClickListener) clickListener).chatbot.timeFromEdit.setText(
              hourString + ":" + minuteString);
        } catch (Exception e) {
        }
      }
      break;
      default: {
        try {
          String hourString = String.format(java.util.Locale.ENGLISH, "%02d", hour);
          String minuteString = String.format(java.util.Locale.ENGLISH, "%02d", minute);
          ((TimePickerClickListener) clickListener).chatbot.timeToEdit.setText(
              hourString + ":" + minuteString);
        } catch (Exception e) {
        }
      }
      break;
    }
  }
}
