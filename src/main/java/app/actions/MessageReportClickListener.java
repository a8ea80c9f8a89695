/*
 * Drives the report filter dialog of MessageReportList. Mode 0 builds the dialog on first use,
 * fills both date fields from the activity's two calendars, wires the period buttons and date
 * fields to their listeners, and shows the dialog. Mode 1 closes it. Any other mode sets the date
 * label from reportCount, closes the dialog and starts ImportContactsTask on the thread pool.
 * PeriodClickListener and the date listeners change the activity's dialog, calendars, dates and
 * reportCount between these calls.
 */
package app.actions;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ImportContactsTask;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;
import java.util.Locale;

/**
 * Click listener for MessageReportList; {@code action} selects the handled view.
 */
public final class MessageReportClickListener implements android.view.View.OnClickListener {
  public final int action;
  public final articulate.mitra.message.whatsappro.MessageReportList reportActivity;

  public MessageReportClickListener(
      articulate.mitra.message.whatsappro.MessageReportList reportActivity, int action) {
    this.action = action;
    this.reportActivity = reportActivity;
  }

  @Override
  public final void onClick(android.view.View v) {
    switch (action) {
      case 0: {
        try {
          // the filter dialog is built once and reused
          if (reportActivity.dialog == null) {
            reportActivity.dialog = new Dialog(reportActivity.activity);
            reportActivity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so the dialog closes only through the close icon or the apply
            // button.
            reportActivity.dialog.setCancelable(false);
            reportActivity.dialog.setContentView(R.layout.w_dialog_report_filter);
            LinearLayout customDateLayout =
                (LinearLayout) reportActivity.dialog.findViewById(R.id.customDateLayout);
            RadioButton todayRadioButton =
                (RadioButton) reportActivity.dialog.findViewById(R.id.todayRadioButton);
            RadioButton yesterdayRadioButton =
                (RadioButton) reportActivity.dialog.findViewById(R.id.yesterdayRadioButton);
            RadioButton customDateRadioButton =
                (RadioButton) reportActivity.dialog.findViewById(R.id.customDateRadioButton);
            TextInputEditText toDateEditText =
                (TextInputEditText) reportActivity.dialog.findViewById(R.id.todate_edit_text);
            TextInputEditText fromDateEditText =
                (TextInputEditText) reportActivity.dialog.findViewById(R.id.fromdate_edit_text);
            // Shows the "to" date as year-month-day. MONTH is zero based, hence the +1, and %02d
            // with Locale.ENGLISH pads with ASCII zeros, so a month index of 2 becomes "03".
            toDateEditText.setText(
                reportActivity.selectionCalendar.get(Calendar.YEAR)
                    + "-"
                    + String.format(
                        Locale.ENGLISH,
                        "%02d",
                        reportActivity.selectionCalendar.get(Calendar.MONTH) + 1)
                    + "-"
                    + String.format(
                        Locale.ENGLISH,
                        "%02d",
                        reportActivity.selectionCalendar.get(Calendar.DAY_OF_MONTH)));
            // Mode 0 opens the picker on selectionCalendar, the same calendar this field was
            // filled from.
            toDateEditText.setOnClickListener(
                new DatePickerClickListener(reportActivity, toDateEditText, 0));
            // The "from" field comes from the activity's other calendar, matching the mode 1
            // picker bound below.
            fromDateEditText.setText(
                reportActivity.calendar.get(Calendar.YEAR)
                    + "-"
                    + String.format(
                        Locale.ENGLISH,
                        "%02d",
                        reportActivity.calendar.get(Calendar.MONTH) + 1)
                    + "-"
                    + String.format(
                        Locale.ENGLISH,
                        "%02d",
                        reportActivity.calendar.get(Calendar.DAY_OF_MONTH)));
            fromDateEditText.setOnClickListener(
                new DatePickerClickListener(reportActivity, fromDateEditText, 1));
            // The two preset buttons share the layout and both fields, so choosing one hides
            // custom entry and rewrites both dates.
            todayRadioButton.setOnClickListener(
                new PeriodClickListener(
                    reportActivity, customDateLayout, toDateEditText, fromDateEditText, 0));
            yesterdayRadioButton.setOnClickListener(
                new PeriodClickListener(
                    reportActivity, customDateLayout, toDateEditText, fromDateEditText, 1));
            customDateRadioButton.setOnClickListener(
                new LayoutClickListener(1, reportActivity, customDateLayout));
            ((ImageView) reportActivity.dialog.findViewById(R.id.closeImageView))
                .setOnClickListener(new MessageReportClickListener(reportActivity, 1));
            ((Button) reportActivity.dialog.findViewById(R.id.applyButton))
                .setOnClickListener(new MessageReportClickListener(reportActivity, 2));
            // Size and transparent background are set only once, because the same dialog is reused
            // on later clicks.
            Window window = reportActivity.dialog.getWindow();
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
          }
          // Runs on every mode 0 click. Reopening shows the existing dialog without refilling its
          // date fields here.
          reportActivity.dialog.show();
        } catch (Exception e) {
        }
      }
      break;
      case 1: {
        // Mode 1 is bound only to the close icon wired in mode 0, so the dialog already exists
        // when this runs.
        reportActivity.dialog.dismiss();
      }
      break;
      default: {
        // reportCount is expected to be 0, 1 or 2. Any other value leaves the label as it was.
        if (reportActivity.reportCount == 0) {
          reportActivity.dateSelectionTextView.setText("Today");
        }
        if (reportActivity.reportCount == 1) {
          reportActivity.dateSelectionTextView.setText("Yesterday");
        }
        if (reportActivity.reportCount == 2) {
          // The custom label uses startDate and endDate as currently stored on the activity.
          reportActivity.dateSelectionTextView.setText(
              "Custom Period " + reportActivity.startDate + " - " + reportActivity.endDate);
        }
        reportActivity.dialog.dismiss();
        // The dialog closes before the task starts. THREAD_POOL_EXECUTOR lets the task run in
        // parallel instead of waiting behind other AsyncTasks on the default serial executor.
        new ImportContactsTask(reportActivity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }
      break;
    }
  }
}
