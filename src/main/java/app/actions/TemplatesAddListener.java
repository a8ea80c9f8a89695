/*
 * Handles the template list's buttons: mode 0 shows a hint that templates are deleted by long
 * press, and any other mode opens a dialog for a new template. The dialog holds a name field and a
 * message field. Its close icon uses CloseDialogListener, and its save button gets
 * app.dialog.ActionClickListener with mode 6 along with both fields and the dialog.
 */
package app.actions;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import articulate.mitra.message.R;
import articulate.mitra.message.whatsappro.TemplatesList;

import com.google.android.material.textfield.TextInputEditText;

public final class TemplatesAddListener implements View.OnClickListener {
    public final int mode;
    public final TemplatesList templatesList;

    public TemplatesAddListener(TemplatesList templatesList, int mode) {
        this.mode = mode;
        this.templatesList = templatesList;
    }

    @Override
    public final void onClick(View view) {
        TemplatesList templatesList = this.templatesList;
        switch (this.mode) {
            case 0:
                Toast.makeText(templatesList.getApplicationContext(), "Long Press to Delete", Toast.LENGTH_SHORT).show();
                return;
            default:
                try {
                    Dialog dialog = new Dialog(templatesList);
                    dialog.requestWindowFeature(1);
                    // Cancel is off, so back presses and outside touches leave the dialog open.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.w_dialog_add_template);
                    TextInputEditText templateNameInput = (TextInputEditText) dialog.findViewById(R.id.templatename_edit_text);
                    templateNameInput.requestFocus();
                    TextInputEditText messageInput = (TextInputEditText) dialog.findViewById(R.id.message_edit_text);
                    ((ImageView) dialog.findViewById(R.id.closeImageView)).setOnClickListener(new CloseDialogListener(dialog, 0));
                    ((Button) dialog.findViewById(R.id.saveButton)).setOnClickListener(new app.dialog.ActionClickListener(templatesList, templateNameInput, messageInput, dialog, 6));
                    Window window = dialog.getWindow();
                    window.setLayout(-1, -2);
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();
                    return;
                } catch (Exception ignore) {
                    return;
                }
        }
    }
}
