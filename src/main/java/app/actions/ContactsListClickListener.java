/*
 * Click handler for the contacts list screen: mode 0 shows a hint that deleting needs a long
 * press, and any other mode opens the list's more-options dialog.
 */
package app.actions;

import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.whatsappro.ContactsList;

public final class ContactsListClickListener implements View.OnClickListener {
    public final int mode;
    public final ContactsList contactsList;

    public ContactsListClickListener(ContactsList contactsList, int mode) {
        this.mode = mode;
        this.contactsList = contactsList;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        ContactsList contactsList = this.contactsList;
        switch (mode) {
            case 0:
                Toast.makeText(contactsList.context, "Long Press to Delete!!!", Toast.LENGTH_SHORT).show();
                return;
            default:
                try {
                    ContactsList.showMoreOptionsDialog(contactsList);
                    return;
                } catch (Exception ignore) {
                    return;
                }
        }
    }
}
