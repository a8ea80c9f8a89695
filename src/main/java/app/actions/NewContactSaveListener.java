/*
 * Saves the contact typed into the add-contact dialog that ContactsOptionsListener builds. A click
 * checks the group, the name and the number in that order and stops at the first gap with a shake
 * and toast or a field error. Only when all three are filled is a Wcontacts_details row inserted,
 * the dialog dismissed and the list reloaded. Any exception along the way shows its message as a
 * toast and leaves the dialog open.
 */
package app.actions;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.whatsappro.ContactsList;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

public final class NewContactSaveListener implements View.OnClickListener {
    public final ContactsList contactsList;
    public final Spinner spinner;
    public final TextInputEditText nameInput;
    public final TextInputEditText numberInput;
    public final CountryCodePicker countryPicker;
    public final Dialog dialog;

    public NewContactSaveListener(ContactsList contactsList, Spinner spinner, TextInputEditText nameInput, TextInputEditText numberInput, CountryCodePicker countryCodePicker, Dialog dialog) {
        this.contactsList = contactsList;
        this.spinner = spinner;
        this.nameInput = nameInput;
        this.numberInput = numberInput;
        this.countryPicker = countryCodePicker;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        TextView textView = this.numberInput;
        TextInputEditText textInputEditText = this.nameInput;
        ContactsList contactsList = this.contactsList;
        try {
            // The group check reads contactsList.searchQuery, the same value stored below as
            // contact_group_id; an empty string counts as no group chosen.
            if (contactsList.searchQuery.equals("")) {
                CommonHelper.Shake(this.spinner);
                Toast.makeText(contactsList.context, "Please Select Group", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only exactly empty text fails; a name made of spaces passes and is stored as typed.
            if (textInputEditText.getText().toString().equals("")) {
                textInputEditText.setError("Enter Name");
                return;
            }
            if (textView.getText().toString().equals("")) {
                textView.setError("Enter Number");
                return;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("contact_name", textInputEditText.getText().toString());
            // The stored number comes from the picker, not the raw field text, so it carries the
            // selected country code with a leading plus.
            contentValues.put("contact_number", this.countryPicker.getFullNumberWithPlus());
            contentValues.put("contact_group_id", contactsList.searchQuery);
            contentValues.put("contact_group_name", contactsList.groupName);
            // contact_status is not set, so the row gets the column's default.
            contentValues.put("contact_add_datetime", CommonHelper.getCurrentDateTime());
            // insert returns -1 rather than throwing on a database error, so the dialog is
            // dismissed and ContactsLoadTask started either way.
            contactsList.database.insert("Wcontacts_details", null, contentValues);
            this.dialog.dismiss();
            // ContactsLoadTask reloads the list on the thread pool, off the UI thread.
            new ContactsLoadTask(contactsList, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } catch (Exception e) {
            Toast.makeText(contactsList.context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
