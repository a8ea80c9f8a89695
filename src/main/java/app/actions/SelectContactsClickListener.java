/*
 * Handles two controls of SelectContactsActivity. Action 0 collects the checked contacts into the
 * shared static SELECTED_CONTACTS list and, if there are any, opens the mode dialog. Any other
 * action applies the select-all checkbox to every contact, then refreshes the count label and the
 * list.
 */
package app.actions;

import android.view.View;
import android.widget.Toast;

import app.model.ContactItem;
import app.model.CheckableContact;
import articulate.mitra.message.whatsappro.SelectContactsActivity;

public final class SelectContactsClickListener implements View.OnClickListener {
    public final SelectContactsActivity activity;
    public final int action;

    public SelectContactsClickListener(SelectContactsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.action != 0) {
            try {
                // The checkbox's state after the click is copied to every contact; selectedCount
                // becomes the list size or 0, so the label matches without a recount.
                boolean isCh = this.activity.selectionCheckBox.isChecked();
                int i = 0;
                if (isCh) {
                    while (i < this.activity.contacts.size()) {
                        this.activity.contacts.get(i).setSelected(true);
                        i++;
                    }
                    activity.selectedCount = activity.contacts.size();
                } else {
                    while (i < this.activity.contacts.size()) {
                        this.activity.contacts.get(i).setSelected(false);
                        i++;
                    }
                    activity.selectedCount = 0;
                }
                activity.contactsSelectedTextView.setText(activity.selectedCount + " Contacts Selected");
                activity.contactsAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        } else {
            try {
                // dailyLimit is kept here for the limit check in
                // SelectContactsDialogClickListener, with 100 used when no limit was saved; a
                // non-numeric saved value throws, and the catch below ends the click before
                // SELECTED_CONTACTS is touched.
                activity.dailyLimit = Integer.parseInt(activity.preferences.getString("daily_message_limits", "100"));

                // Clear previous selections
                SelectContactsActivity.SELECTED_CONTACTS.clear();

                for (int i = 0; i < activity.contacts.size(); i++) {
                    CheckableContact contact = (CheckableContact) activity.contacts.get(i);
                    if (contact.selected) {
                        ContactItem item = new ContactItem();
                        // Each chosen contact starts with status "Pending".
                        item.status = "Pending";
                        item.name = contact.name;
                        item.number = contact.number;
                        SelectContactsActivity.SELECTED_CONTACTS.add(item);
                    }
                }

                // With nothing checked, the user is told so and the mode dialog is not shown.
                if (SelectContactsActivity.SELECTED_CONTACTS.isEmpty()) {
                    Toast.makeText(activity.getApplicationContext(), "Please select at least one contact", Toast.LENGTH_LONG).show();
                } else {
                    activity.showModeDialog();
                }
            } catch (Exception e) {
            }
        }
    }
}
