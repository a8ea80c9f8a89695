/*
 * Writes the edits from the contact detail screen's edit dialog back to the Wcontacts_details row
 * for the activity's contactId. A click checks the group, name and number in that order and
 * reports only the first one missing. With all three present it builds the new values, updates the
 * row, dismisses the dialog and calls loadContact so the screen shows the saved data. Errors from
 * any step appear as a toast and leave the dialog open.
 */
package app.actions;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.whatsappro.ContactDetailActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

public final class SaveContactListener implements View.OnClickListener {
    public final ContactDetailActivity activity;
    public final Spinner spinner;
    public final TextInputEditText nameInput;
    public final TextInputEditText numberInput;
    public final Switch activeSwitch;
    public final CountryCodePicker countryPicker;
    public final Dialog dialog;

    public SaveContactListener(ContactDetailActivity contactDetailActivity, Spinner spinner, TextInputEditText nameInput, TextInputEditText numberInput, Switch activeSwitch, CountryCodePicker countryCodePicker, Dialog dialog) {
        this.activity = contactDetailActivity;
        this.spinner = spinner;
        this.nameInput = nameInput;
        this.numberInput = numberInput;
        this.activeSwitch = activeSwitch;
        this.countryPicker = countryCodePicker;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        TextView textView = this.numberInput;
        TextInputEditText textInputEditText = this.nameInput;
        ContactDetailActivity contactDetailActivity = this.activity;
        try {
            // An empty groupId means no group is chosen; the spinner shakes and nothing is
            // written.
            if (contactDetailActivity.groupId.equals("")) {
                CommonHelper.Shake(this.spinner);
                Toast.makeText(contactDetailActivity.activity, "Please Select Group", Toast.LENGTH_SHORT).show();
            } else if (textInputEditText.getText().toString().equals("")) {
                textInputEditText.setError("Enter Name");
            } else if (textView.getText().toString().equals("")) {
                textView.setError("Enter Number");
            } else {
                // The switch maps to the contact_status text: checked gives ACTIVE, unchecked
                // INACTIVE.
                String status = "INACTIVE";
                if (this.activeSwitch.isChecked()) {
                    status = "ACTIVE";
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("contact_name", textInputEditText.getText().toString());
                contentValues.put("contact_number", this.countryPicker.getFullNumberWithPlus());
                contentValues.put("contact_group_id", contactDetailActivity.groupId);
                contentValues.put("contact_group_name", contactDetailActivity.groupName);
                // contact_add_datetime is reset to the current time on every edit, so after an
                // update it holds the edit time.
                contentValues.put("contact_add_datetime", CommonHelper.getCurrentDateTime());
                contentValues.put("contact_status", status);
                // The where clause matches only the row with this contactId; if none matches,
                // update changes nothing and the dialog still closes.
                contactDetailActivity.database.update("Wcontacts_details", contentValues, "contact_id=?", new String[]{String.valueOf(contactDetailActivity.contactId)});
                this.dialog.dismiss();
                contactDetailActivity.loadContact();
            }
        } catch (Exception e) {
            Toast.makeText(contactDetailActivity.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
