/*
 * Sends bulk SMS from BulksmsListActivity or opens its message dialog, depending on mode. Mode 0
 * checks the static messageList, turns each checked row into a ContactsModel, and hands the
 * contacts to SendSmsTask with the activity's delay and SIM index; any other mode only opens the
 * dialog.
 */
package articulate.mitra.message.activity;

import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.model.Bulksms_model;
import articulate.mitra.message.model.ContactsModel;
import common.SendSmsTask;

import java.util.ArrayList;

// Mode 0 sends the checked numbers of the list; other modes open the message dialog.
public final class SendBulkSmsClickListener implements View.OnClickListener {
    public final int mode;
    public final BulksmsListActivity activity;

    public SendBulkSmsClickListener(BulksmsListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // Static list shared with the activity; null and empty both give the same toast
                // and send nothing.
                ArrayList<Bulksms_model> smsList = BulksmsListActivity.messageList;
                if (smsList == null) {
                    Toast.makeText(activity.activity, "NO List found to send SMS!!!", Toast.LENGTH_SHORT).show();
                } else if (smsList.size() == 0) {
                    Toast.makeText(activity.activity, "NO List found to send SMS!!!", Toast.LENGTH_SHORT).show();
                } else {
                    // Only checked rows are copied, with their number and details; for example, 5
                    // rows with rows 1 and 3 checked give 2 contacts.
                    ArrayList<ContactsModel> contacts = new ArrayList<>();
                    for (int i = 0; i < smsList.size(); i++) {
                        if (smsList.get(i).getChecked()) {
                            ContactsModel contactsModel = new ContactsModel();
                            contactsModel.setIscheck(true);
                            contactsModel.setContact(smsList.get(i).getNumber());
                            contactsModel.setDetails(smsList.get(i).getDetails());
                            contacts.add(contactsModel);
                        }
                    }
                    if (contacts.size() == 0) {
                        Toast.makeText(activity.activity, "Select Atleast one Contact number!!!", Toast.LENGTH_SHORT).show();
                    } else if (smsList.get(0).getDetails() == null) {
                        Toast.makeText(activity.activity, "Kindly Set Sending Message first!!!", Toast.LENGTH_SHORT).show();
                        activity.showMessageDialog();
                    } else {
                        // Delay and SIM index are read at this moment, so the values last stored
                        // by SendOptionsListener apply to this run.
                        new SendSmsTask(activity.activity, contacts, activity.delayMillis, activity.selectedSimIndex).execute();
                    }
                }
                break;
            default:
                activity.showMessageDialog();
                break;
        }
    }
}
