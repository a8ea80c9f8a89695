/*
 * Serves two unrelated click handlers, chosen by the constructor used. Mode 0 is built for a lead
 * row: it opens a dialog asking whether to share as image or text and hands the choice to
 * ShareDialogClickListener. Mode 1 is built for the template edit dialog: it checks the name and
 * message inputs, updates the row in Wmessage_templates, closes the dialog and starts an
 * ImportContactsTask. The Object fields change type with mode, so each read casts according to
 * mode.
 */
package app.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ImportContactsTask;
import articulate.mitra.message.whatsappro.TemplatesList;

import com.google.android.material.textfield.TextInputEditText;

public final class TemplateDialogClickListener implements View.OnClickListener {

    // LeadSearchAdapter in mode 0, TemplatesList in mode 1
    public final Object owner;

    // mobile number in mode 0, template id in mode 1
    public final String key;

    // LeadSearchViewHolder in mode 0, Dialog in mode 1
    public final Object container;
    public final int mode;
    /**
     * String lead name in mode 0; TextInputEditText for the template name in mode 1.
     */
    public final Object nameField;
    /**
     * String address in mode 0; TextInputEditText for the message in mode 1.
     */
    public final Object detailField;

    /**
     * Mode 0 constructor; ShareDialogClickListener later reads key, nameField, detailField, owner
     * and container from this instance.
     */
    public TemplateDialogClickListener(LeadSearchAdapter leadsAdapter2, String mobile, LeadSearchViewHolder leadViewHolder2, String name, String address) {
        this.mode = 0;
        this.owner = leadsAdapter2;
        this.key = mobile;
        this.container = leadViewHolder2;
        this.nameField = name;
        this.detailField = address;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object owner = this.owner;
        switch (mode) {
            case 0:
                try {
                    // Built on the adapter's context, which is the LeadGeneration activity that
                    // the dialog needs in order to show.
                    AlertDialog.Builder builder = new AlertDialog.Builder(((LeadSearchAdapter) owner).context);
                    builder.setIcon(R.drawable.ic_512x512_icon);
                    builder.setTitle("Example Messenger");
                    builder.setIcon(R.drawable.ic_512x512_icon);
                    builder.setMessage("Choose Share Type");
                    // Image maps to ShareDialogClickListener mode 0 and Text to mode 1.
                    builder.setPositiveButton("Image", new ShareDialogClickListener(this, 0));
                    builder.setNegativeButton("Text", new ShareDialogClickListener(this, 1));
                    builder.setCancelable(true);
                    builder.create().show();
                } catch (Exception unused) {
                }
                break;
            default:
                final TextInputEditText nameInput = (TextInputEditText) this.nameField;
                final TextInputEditText messageInput = (TextInputEditText) this.detailField;
                // The catch below is empty, so an exception before dismiss leaves the dialog open
                // with no message.
                try {
                    // The name is checked first, so with both fields empty only the name shows an
                    // error; nothing is saved until both have text.
                    if (nameInput.getText().toString().isEmpty()) {
                        nameInput.setError("Enter Template Name");
                    } else {
                        if (messageInput.getText().toString().isEmpty()) {
                            messageInput.setError("Enter Message");
                        } else {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("template_name", nameInput.getText().toString());
                            contentValues.put("template_message", messageInput.getText().toString());
                            final TemplatesList templatesList = (TemplatesList) owner;
                            // Matches on template_id; a key matching no row changes nothing, yet
                            // the dialog still closes and the success toast still shows.
                            templatesList.database.update("Wmessage_templates", contentValues, "template_id=?", new String[]{String.valueOf(this.key)});
                            ((Dialog) this.container).dismiss();
                            Toast.makeText(templatesList.getApplicationContext(), "Updated Successfully", Toast.LENGTH_SHORT).show();
                            // Runs on the shared thread pool executor, so it can run alongside
                            // other AsyncTasks instead of waiting in the serial queue.
                            new ImportContactsTask(templatesList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        }
                    }
                } catch (Exception unused) {
                }
                break;
        }
    }

    /**
     * Mode 1 constructor; templateId becomes key and is used in the update's where clause.
     */
    public TemplateDialogClickListener(TemplatesList templatesList, TextInputEditText nameInput, TextInputEditText messageInput, String templateId, Dialog dialog) {
        this.mode = 1;
        this.owner = templatesList;
        this.nameField = nameInput;
        this.detailField = messageInput;
        this.key = templateId;
        this.container = dialog;
    }
}
