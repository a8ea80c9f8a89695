/*
 * Deletes the displayed contact on a long press: removes the Wcontacts_details row whose
 * contact_id matches the activity's contactId, confirms with a toast and finishes the activity.
 */
package app.actions;

import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.whatsappro.ContactDetailActivity;

public final class ContactDeleteListener implements View.OnLongClickListener {
    public final ContactDetailActivity activity;

    public ContactDeleteListener(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        ContactDetailActivity contactDetailActivity = this.activity;
        try {
            contactDetailActivity.database.delete("Wcontacts_details", "contact_id=?", new String[]{String.valueOf(contactDetailActivity.contactId)});
            Toast.makeText(contactDetailActivity.activity, "Contact Deleted Successfully", Toast.LENGTH_LONG).show();
            contactDetailActivity.finish();
            // Returning true consumes the long press; on failure the error is shown and false
            // leaves it unconsumed.
            return true;
        } catch (Exception e) {
            Toast.makeText(contactDetailActivity.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
