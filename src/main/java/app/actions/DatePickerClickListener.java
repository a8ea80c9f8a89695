/*
 * Opens a date picker for one of the two date fields in the report filter dialog. Mode 0 seeds the
 * dialog from the activity's selectionCalendar and passes code 1 to DateSetHandler. Any other mode
 * seeds it from the activity's calendar and passes code 2. MessageReportClickListener binds mode 0
 * to the "to" field and mode 1 to the "from" field.
 */
package app.actions;

import articulate.mitra.message.activity.DateSetHandler;

import java.util.Calendar;

/**
 * Click listener for the date fields of MessageReportList; {@code mode} selects the field.
 */
public final class DatePickerClickListener implements android.view.View.OnClickListener {
  public final int mode;
  public final articulate.mitra.message.whatsappro.MessageReportList reportActivity;
  /**
   * Kept with the activity on this listener, and this listener, not the field, is what
   * DateSetHandler is given.
   */
  public final com.google.android.material.textfield.TextInputEditText dateField;

  public DatePickerClickListener(
      articulate.mitra.message.whatsappro.MessageReportList reportActivity,
      com.google.android.material.textfield.TextInputEditText dateField, int mode) {
    this.mode = mode;
    this.reportActivity = reportActivity;
    this.dateField = dateField;
  }

  @Override
  public final void onClick(android.view.View v) {
    switch (mode) {
      case 0: {
        android.app.DatePickerDialog datePickerDialog =
            new android.app.DatePickerDialog(
                reportActivity.activity,
                new DateSetHandler(this, 1),
                reportActivity.selectionCalendar.get(Calendar.YEAR),
                reportActivity.selectionCalendar.get(Calendar.MONTH),
                reportActivity.selectionCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
      }
      break;
      default: {
        android.app.DatePickerDialog datePickerDialog1 =
            new android.app.DatePickerDialog(
                reportActivity.activity,
                new DateSetHandler(this, 2),
                reportActivity.calendar.get(Calendar.YEAR),
                reportActivity.calendar.get(Calendar.MONTH),
                reportActivity.calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog1.show();
      }
      break;
    }
  }
}
