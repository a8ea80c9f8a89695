/*
 * Applies a preset report period. Both modes reset the activity's two calendars to now, and mode 1
 * first moves each back one day. Both then write the same year-month-day string to startDate and
 * endDate, so the period is one whole day. Each mode hides the custom-date layout, copies the
 * dates into the "to" and "from" fields, and sets reportCount to 0 or 1.
 * MessageReportClickListener reads that count to label the report on Apply.
 */
package app.actions;

import java.util.Calendar;

/**
 * Click listener for the period choices of MessageReportList; {@code mode} 0 is today, 1 is yesterday.
 */
public final class PeriodClickListener implements android.view.View.OnClickListener {
  public final int mode;
  public final articulate.mitra.message.whatsappro.MessageReportList reportActivity;
  /**
   * The custom-date layout of the filter dialog, hidden whenever a preset is chosen.
   */
  public final android.widget.LinearLayout filterLayout;
  public final com.google.android.material.textfield.TextInputEditText toField;
  public final com.google.android.material.textfield.TextInputEditText fromField;

  public PeriodClickListener(
      articulate.mitra.message.whatsappro.MessageReportList reportActivity,
      android.widget.LinearLayout filterLayout,
      com.google.android.material.textfield.TextInputEditText toField,
      com.google.android.material.textfield.TextInputEditText fromField, int mode) {
    this.mode = mode;
    this.reportActivity = reportActivity;
    this.filterLayout = filterLayout;
    this.toField = toField;
    this.fromField = fromField;
  }

  @Override
  public final void onClick(android.view.View v) {
    switch (mode) {
      case 0: {
        // Fresh instances replace any dates picked earlier, so both date pickers reopen on today.
        reportActivity.selectionCalendar = Calendar.getInstance();
        reportActivity.calendar = Calendar.getInstance();
        // MONTH is zero based, so it gets +1 before padding. For example, MONTH 0 and DAY_OF_MONTH
        // 7 give "-01-07" after the year.
        reportActivity.startDate =
            reportActivity.calendar.get(Calendar.YEAR)
                + "-"
                + String.format(
                    java.util.Locale.ENGLISH,
                    "%02d",
                    reportActivity.calendar.get(Calendar.MONTH) + 1)
                + "-"
                + String.format(
                    java.util.Locale.ENGLISH,
                    "%02d",
                    reportActivity.calendar.get(Calendar.DAY_OF_MONTH));
        // Identical to startDate, so the period starts and ends on the same day.
        reportActivity.endDate =
            reportActivity.calendar.get(Calendar.YEAR)
                + "-"
                + String.format(
                    java.util.Locale.ENGLISH,
                    "%02d",
                    reportActivity.calendar.get(Calendar.MONTH) + 1)
                + "-"
                + String.format(
                    java.util.Locale.ENGLISH,
                    "%02d",
                    reportActivity.calendar.get(Calendar.DAY_OF_MONTH));
        filterLayout.setVisibility(android.view.View.GONE);
        toField.setText(reportActivity.endDate);
        fromField.setText(reportActivity.startDate);
        // 0 makes Apply label the report "Today".
        reportActivity.reportCount = 0;
      }
      break;
      default: {
        reportActivity.selectionCalendar = Calendar.getInstance();
        // add on DAY_OF_MONTH rolls the month and year back as needed, so on the first of a month
        // this gives the last day of the previous month.
        reportActivity.selectionCalendar.add(Calendar.DAY_OF_MONTH, -1);
        reportActivity.calendar = Calendar.getInstance();
        // Both calendars move back, so both pickers open on yesterday.
        reportActivity.calendar.add(Calendar.DAY_OF_MONTH, -1);
        reportActivity.startDate =
            reportActivity.calendar.get(Calendar.YEAR)
                + "-"
                + String.format(
                    java.util.Locale.ENGLISH,
                    "%02d",
                    reportActivity.calendar.get(Calendar.MONTH) + 1)
                + "-"
                + String.format(
                    java.util.Locale.ENGLISH,
                    "%02d",
                    reportActivity.calendar.get(Calendar.DAY_OF_MONTH));
        reportActivity.endDate =
            reportActivity.calendar.get(Calendar.YEAR)
                + "-"
                + String.format(
                    java.util.Locale.ENGLISH,
                    "%02d",
                    reportActivity.calendar.get(Calendar.MONTH) + 1)
                + "-"
                + String.format(
                    java.util.Locale.ENGLISH,
                    "%02d",
                    reportActivity.calendar.get(Calendar.DAY_OF_MONTH));
        filterLayout.setVisibility(android.view.View.GONE);
        toField.setText(reportActivity.endDate);
        fromField.setText(reportActivity.startDate);
        // 1 makes Apply label the report "Yesterday".
        reportActivity.reportCount = 1;
      }
      break;
    }
  }
}
