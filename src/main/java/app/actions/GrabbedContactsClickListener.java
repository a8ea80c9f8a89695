/*
 * Handles the two buttons of the grabbed-contacts screen, chosen by mode: 0 saves the checked
 * contacts into the selected group, and any other value checks or unchecks every contact from the
 * selection checkbox. Saving needs a non-empty group id on the activity. The inserts themselves
 * run in a GrabbedContactsImportTask built in mode 1.
 */
package app.actions;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.whatsappro.GrabbedChatContactsListActivity;

public final class GrabbedContactsClickListener implements View.OnClickListener {
    public final int mode;
    public final GrabbedChatContactsListActivity activity;

    public GrabbedContactsClickListener(GrabbedChatContactsListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                saveToGroup();
                break;
            }
            default: {
                toggleAllSelection();
                break;
            }
        }
    }

    private void saveToGroup() {
        try {
            // An empty groupId means no group is chosen, so the spinner is shaken and a toast is
            // shown instead.
            if (!activity.groupId.isEmpty()) {
                AsyncTask<Void, Void, Boolean> execute;
                { execute = new GrabbedContactsImportTask(activity, 1); }
                // The task constructor has already shown the activity's progress dialog.
                // executeOnExecutor with the thread pool runs the task alongside other AsyncTasks
                // rather than queued on the default serial executor.
                execute.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                { activity.Shake(activity.groupSpinner); }
                Context context = activity.getApplicationContext();
                { Toast.makeText(context, "Please Select Group", Toast.LENGTH_SHORT).show(); }
            }
        } catch (Exception ignored) { }
    }

    private void toggleAllSelection() {
        try {
            // The count is rebuilt from zero during the loop, so it ends equal to the list size
            // when the box is checked and 0 when it is unchecked. An empty list still refreshes
            // and shows "0 Contacts Selected".
            activity.selectedCount = 0;
            int i = 0;
            while (true) {
                if (i < activity.contacts.size()) {
                    if (activity.selectionCheckBox.isChecked()) {
                        activity.selectedCount++;
                        activity.contacts.get(i).setSelected(true);
                        i++;
                    } else {
                        activity.contacts.get(i).setSelected(false);
                        i++;
                    }
                } else {
                    activity.adapter.notifyDataSetChanged();
                    activity.selectedCountText.setText(activity.selectedCount + " Contacts Selected");
                    return;
                }
            }
        } catch (Exception ignored) { }
    }
}
