/*
 * Opens a 12-hour time picker for one of AddChatbot's two time fields. Both modes seed it from the
 * chatbot's calendar and differ only in the code passed to TimeSetListener: 0 fills the "from"
 * field and any other value the "to" field.
 */
package app.actions;

import java.util.Calendar;

/**
 * Click listener for the time fields of AddChatbot; {@code mode} selects the field.
 */
public final class TimePickerClickListener implements android.view.View.OnClickListener {
  public final int mode;
  public final articulate.mitra.message.whatsappro.AddChatbot chatbot;

  public TimePickerClickListener(
      articulate.mitra.message.whatsappro.AddChatbot chatbot, int mode) {
    this.mode = mode;
    this.chatbot = chatbot;
  }

  @Override
  public final void onClick(android.view.View v) {
    switch (mode) {
      case 0: {
        android.app.TimePickerDialog timePickerDialog =
            new android.app.TimePickerDialog(
                chatbot.activity,
                new TimeSetListener(0, this),
                chatbot.calendar.get(Calendar.HOUR_OF_DAY),
                chatbot.calendar.get(Calendar.MINUTE) + 2,
                false);
        timePickerDialog.show();
      }
      break;
      default: {
        android.app.TimePickerDialog timePickerDialog1 =
            new android.app.TimePickerDialog(
                chatbot.activity,
                new TimeSetListener(1, this),
                chatbot.calendar.get(Calendar.HOUR_OF_DAY),
                chatbot.calendar.get(Calendar.MINUTE) + 2,
                false);
        timePickerDialog1.show();
      }
      break;
    }
  }
}
