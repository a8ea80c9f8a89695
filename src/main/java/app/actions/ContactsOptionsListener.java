/*
 * Dispatches the entries of the contacts screen's options dialog, with the option number fixed at
 * construction. Every branch first dismisses the dialog it was built with; options 0, 1, 2, 7 and
 * any unlisted number do nothing more. Options 3 to 6 start ContactExportTask with different
 * arguments, 8 builds the add-contact dialog whose save button goes to NewContactSaveListener, and
 * 9 to 12 open the import activities. The add-contact dialog reuses this class with option 0 on
 * its close icon, so closing it is just a dismiss.
 */
package app.actions;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import articulate.mitra.message.R;
import articulate.mitra.message.whatsappro.ContactsList;
import articulate.mitra.message.whatsappro.ImportContactsActivity;
import articulate.mitra.message.whatsappro.ImportManuallyActivity;
import articulate.mitra.message.whatsappro.ImportTextFileActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

import app.compat.DispatchingItemSelectedListener;

public final class ContactsOptionsListener implements View.OnClickListener {
    public final int option;
    public final ContactsList contactsList;
    public final Dialog dialog;

    public ContactsOptionsListener(ContactsList contactsList, Dialog dialog, int option) {
        this.option = option;
        this.contactsList = contactsList;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int option = this.option;
        ContactsList contactsList = this.contactsList;
        Dialog dialog = this.dialog;
        switch (option) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                // Option 3 passes the name smartsms.txt and option 5 smartsms.csv; these three use
                // execute, which runs tasks one after another on AsyncTask's serial executor.
                new ContactExportTask(contactsList, "smartsms.txt").execute(new String[0]);
                return;
            case 4:
                dialog.dismiss();
                new ContactExportTask(contactsList, 0).execute(new String[0]);
                return;
            case 5:
                dialog.dismiss();
                new ContactExportTask(contactsList, "smartsms.csv").execute(new String[0]);
                return;
            case 6:
                dialog.dismiss();
                TextView totalView = ContactsList.totalContactsText;
                try {
                    // A result of 0 means the permission is granted; otherwise it is requested
                    // under code 1011, which the activity receives in onRequestPermissionsResult,
                    // and no task starts from this click.
                    if (contactsList.checkSelfPermission("android.permission.WRITE_CONTACTS") == 0) {
                        // This task runs on the thread pool, so it can overlap tasks queued with
                        // execute.
                        new ContactExportTask(contactsList, (Object) null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    } else {
                        contactsList.requestPermissions(new String[]{"android.permission.WRITE_CONTACTS"}, 1011);
                    }
                    return;
                } catch (Exception e) {
                    Toast.makeText(contactsList.context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 7:
                dialog.dismiss();
                return;
            case 8:
                dialog.dismiss();
                TextView totalLabel = ContactsList.totalContactsText;
                try {
                    Dialog addDialog = new Dialog(contactsList.context);
                    addDialog.requestWindowFeature(1);
                    // With cancel disabled, back presses and outside touches leave the dialog
                    // open; only the close icon or a successful save closes it.
                    addDialog.setCancelable(false);
                    addDialog.setContentView(R.layout.w_dialog_add_contact);
                    // The spinner lists contactsList.importedContacts while the preselected index
                    // comes from groupMembers, so the two lists must share order for the right
                    // group to show.
                    ArrayAdapter arrayAdapter = new ArrayAdapter(contactsList.context, 17367048, contactsList.importedContacts);
                    arrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    Spinner spinner = (Spinner) addDialog.findViewById(R.id.groupSpinner);
                    spinner.setAdapter(arrayAdapter);
                    spinner.setOnItemSelectedListener(new DispatchingItemSelectedListener(contactsList, 3));
                    // indexOf returns -1 when groupId is not in groupMembers.
                    spinner.setSelection(contactsList.groupMembers.indexOf(contactsList.groupId));
                    // When hasGroupId is set, the spinner is locked on the preselected group.
                    if (contactsList.hasGroupId) {
                        spinner.setEnabled(false);
                    }
                    CountryCodePicker countryCodePicker = (CountryCodePicker) addDialog.findViewById(R.id.ccp);
                    TextInputEditText nameInput = (TextInputEditText) addDialog.findViewById(R.id.contactname_edit_text);
                    TextInputEditText numberInput = (TextInputEditText) addDialog.findViewById(R.id.contactnumber_edit_text);
                    // Registering the number field lets the picker combine the chosen country code
                    // with the typed digits, which NewContactSaveListener reads through
                    // getFullNumberWithPlus.
                    countryCodePicker.registerCarrierNumberEditText(numberInput);
                    nameInput.requestFocus();
                    ((Switch) addDialog.findViewById(R.id.subscribeSW)).setVisibility(View.GONE);
                    ((ImageView) addDialog.findViewById(R.id.closeImageView)).setOnClickListener(new ContactsOptionsListener(contactsList, addDialog, 0));
                    ((Button) addDialog.findViewById(R.id.saveButton)).setOnClickListener(new NewContactSaveListener(contactsList, spinner, nameInput, numberInput, countryCodePicker, addDialog));
                    Window window = addDialog.getWindow();
                    window.setLayout(-1, -2);
                    window.setBackgroundDrawableResource(R.color.transparent);
                    addDialog.show();
                    return;
                } catch (Exception e) {
                    Toast.makeText(contactsList.context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 9:
                dialog.dismiss();
                contactsList.startActivity(new Intent(contactsList.context, ImportContactsActivity.class));
                return;
            case 10:
                dialog.dismiss();
                // Options 10 and 12 open the same import activity and differ only in the istext
                // extra, true here and false for option 12.
                Intent textImportIntent = new Intent(contactsList.context, ImportTextFileActivity.class);
                textImportIntent.putExtra("istext", true);
                contactsList.startActivity(textImportIntent);
                return;
            case 11:
                dialog.dismiss();
                contactsList.startActivity(new Intent(contactsList.context, ImportManuallyActivity.class));
                return;
            case 12:
                dialog.dismiss();
                Intent fileImportIntent = new Intent(contactsList.context, ImportTextFileActivity.class);
                fileImportIntent.putExtra("istext", false);
                contactsList.startActivity(fileImportIntent);
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
