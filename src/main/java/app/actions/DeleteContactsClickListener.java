/*
 * Handles the two buttons of the delete-contacts screen, chosen by mode: 0 starts deletion of the
 * selected contacts, and any other value checks or unchecks every contact according to the
 * select-all checkbox. Both paths read and write selection state held on DeleteContactsActivity
 * and in BulkSmsAdapter's static item list.
 */
package app.actions;

import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.whatsappro.DeleteContactsActivity;

import app.adapter.BulkSmsAdapter;
import app.contacts.task.ContactTask;

public final class DeleteContactsClickListener implements View.OnClickListener {
    public final int mode;
    public final DeleteContactsActivity activity;

    public DeleteContactsClickListener(DeleteContactsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                deleteSelectedContacts();
                break;
            }
            default: {
                toggleAllSelection();
                break;
            }
        }
    }

    private void deleteSelectedContacts() {
        try {
            // selectedCount is kept on the activity. With nothing selected, only a toast is shown
            // and no task starts.
            if (activity.selectedCount == 0) {
                Toast.makeText(activity.context, "Please Select Atleast One contact", Toast.LENGTH_SHORT).show();
            } else {
                // ContactTask is given the whole activity and runs on AsyncTask's default
                // executor.
                new ContactTask(activity).execute(new String[0]);
            }
        } catch (Exception ignored) { }
    }

    private void toggleAllSelection() {
        try {
            int i = 0;
            while (i < BulkSmsAdapter.contactItems.size()) {
                // The checkbox state is read for each item. When it is checked, the count is set
                // to the size of activity.contacts, not of contactItems.
                if (activity.selectAllCheckBox.isChecked()) {
                    BulkSmsAdapter.contactItems.get(i).setSelected(true);
                    activity.selectedCount = activity.contacts.size();
                } else {
                    activity.selectedCount = 0;
                    BulkSmsAdapter.contactItems.get(i).setSelected(false);
                }
                // The refresh and the label update run inside the loop, so with an empty
                // contactItems list neither the count nor the label changes.
                activity.contactAdapter.notifyDataSetChanged();
                DeleteContactsActivity.selectedCountText.setText(activity.selectedCount + " Contacts Selected");
                i++;
            }
        } catch (Exception exception) {
            String message = exception.getMessage();
            Toast.makeText(activity.context, message + "", Toast.LENGTH_SHORT).show();
        }
    }
}
