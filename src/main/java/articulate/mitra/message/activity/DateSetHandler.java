/*
 * Handles a picked date in one of three ways chosen by mode. Mode 0 writes the date as yyyy-MM-dd
 * into ContactView's from or to field, picked by the view's dateTarget, which ContactClickListener
 * sets to 1 or 2. Modes 1 and 2 store the year, month and day on the MessageReportList reached
 * through a DatePickerClickListener. They then build the end or start date text, show it in that
 * listener's field and move the matching calendar.
 */
package articulate.mitra.message.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import articulate.mitra.message.whatsappro.MessageReportList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.actions.DatePickerClickListener;

public final class DateSetHandler implements DatePickerDialog.OnDateSetListener {
   public final int mode;
   public final Object target;

   public DateSetHandler(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
      switch (this.mode) {
      case 0: {
         ContactView view = (ContactView) this.target;
         // DatePicker months run from 0 to 11, so 1 is added before parsing. For example, 5 March
         // 2024 arrives as month 2, becomes "5/3/2024" and is formatted as "2024-03-05".
         int displayMonth = month + 1;
         Date date = null;
         try {
            date = new SimpleDateFormat("dd/MM/yyyy").parse(dayOfMonth + "/" + displayMonth + "/" + year);
         } catch (ParseException e) {
         }
         if (date != null) {
            String formatted = new SimpleDateFormat("yyyy-MM-dd").format(date);
            int dateTarget = view.dateTarget;
            // A dateTarget other than 1 or 2 leaves both fields unchanged.
            if (dateTarget == 1) {
               view.fromDateText.setText(formatted);
            } else if (dateTarget == 2) {
               view.toDateText.setText(formatted);
            }
         }
         return;
      }
      case 1: {
         DatePickerClickListener listener = (DatePickerClickListener) this.target;
         MessageReportList report = listener.reportActivity;
         report.year = year;
         report.month = month + 1;
         report.day = dayOfMonth;
         // %02d pads month and day to two digits, so year 2024, month 3 and day 7 give
         // "2024-03-07".
         report.endDate = new StringBuilder().append(year).append("-")
               .append(String.format(Locale.ENGLISH, "%02d", report.month)).append("-")
               .append(String.format(Locale.ENGLISH, "%02d", dayOfMonth)).toString();
         listener.dateField.setText(report.endDate);
         // Calendar.set takes a zero-based month, so it gets the raw picker month rather than
         // report.month.
         report.selectionCalendar.set(report.year, month, report.day);
         return;
      }
      default: {
         DatePickerClickListener listener = (DatePickerClickListener) this.target;
         MessageReportList report = listener.reportActivity;
         report.year = year;
         report.month = month + 1;
         report.day = dayOfMonth;
         report.startDate = new StringBuilder().append(year).append("-")
               .append(String.format(Locale.ENGLISH, "%02d", report.month)).append("-")
               .append(String.format(Locale.ENGLISH, "%02d", dayOfMonth)).toString();
         listener.dateField.setText(report.startDate);
         report.calendar.set(report.year, month, report.day);
         return;
      }
      }
   }
}
