/*
 * Handles the two buttons of the import-contacts screen, chosen by mode: 0 starts the import into
 * the chosen group, and any other value checks or unchecks every item of BulkSmsAdapter's static
 * list from the selection checkbox. Both paths read and write selection state held on
 * ImportContactsActivity.
 */
package app.actions;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.whatsappro.ImportContactsActivity;

import app.adapter.BulkSmsAdapter;
import app.contacts.task.ContactTask;

public final class ImportContactsClickListener implements View.OnClickListener {
    public final int mode;
    public final ImportContactsActivity activity;

    public ImportContactsClickListener(ImportContactsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                startImport();
                break;
            }
            default: {
                toggleAllSelection();
                break;
            }
        }
    }

    private void startImport() {
        try {
            // A groupIdText equal to the empty string means no group is chosen, so the spinner is
            // shaken and a toast is shown instead of starting ContactTask.
            if (activity.groupIdText.equals("")) {
                CommonHelper.Shake(activity.groupSpinner);
                Toast.makeText(activity.activity, "Please Select Group", Toast.LENGTH_SHORT).show();
            } else {
                // The whole activity is handed to the task, which runs on the thread pool executor
                // rather than the default one.
                new ContactTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            }
        } catch (Exception ignored) { }
    }

    private void toggleAllSelection() {
        try {
            int i = 0;
            while (i < BulkSmsAdapter.contactItems.size()) {
                if (activity.selectionCheckBox.isChecked()) {
                    BulkSmsAdapter.contactItems.get(i).setSelected(true);
                    // Here the count is the size of contactItems itself. The refresh and the label
                    // update happen inside the loop, so an empty list leaves both unchanged.
                    activity.selectedCount = BulkSmsAdapter.contactItems.size();
                } else {
                    activity.selectedCount = 0;
                    BulkSmsAdapter.contactItems.get(i).setSelected(false);
                }
                activity.adapter.notifyDataSetChanged();
                ImportContactsActivity.selectedCountText.setText(activity.selectedCount + " Contacts Selected");
                i++;
            }
        } catch (Exception exception) {
            // Any failure is reported as a toast showing the exception message.
            String message = exception.getMessage();
            Toast.makeText(activity.activity, message + "", Toast.LENGTH_SHORT).show();
        }
    }
}
