/*
 * Checks a phone number typed into a dialog and passes it, with the selected country's dial code
 * in front, to Home_new.openWhatsApp, dismissing the dialog on success. Both modes run the same
 * checks and differ only in the package name they pass.
 */
package articulate.mitra.message.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import articulate.mitra.message.model.Countrydetails_model;

import java.util.ArrayList;

public final class WhatsAppSendListener implements View.OnClickListener {
    public final int mode;
    public final Home_new home;
    public final EditText numberInput;
    /**
     * Read by the spinner's selected position, so it must list countries in the same order as the
     * spinner's entries.
     */
    public final ArrayList countries;
    public final Spinner countrySpinner;
    public final AlertDialog dialog;

    public WhatsAppSendListener(Home_new home, EditText numberInput, ArrayList countries, Spinner countrySpinner, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.home = home;
        this.numberInput = numberInput;
        this.countries = countries;
        this.countrySpinner = countrySpinner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Dialog dialog = this.dialog;
        AdapterView countrySpinner = this.countrySpinner;
        ArrayList countries = this.countries;
        Home_new home = this.home;
        EditText numberInput = this.numberInput;
        switch (mode) {
            case 0:
                try {
                    // Only emptiness and length are checked. Any text of six or more characters
                    // passes and is appended exactly as typed.
                    if (numberInput.getText().toString().isEmpty()) {
                        Toast.makeText(home.activity, "Enter Mobile Number first!!!", Toast.LENGTH_SHORT).show();
                    } else if (numberInput.getText().toString().length() < 6) {
                        Toast.makeText(home.activity, "Enter correct number!!!", Toast.LENGTH_SHORT).show();
                    } else {
                        // The "+" is removed from the dial code and the typed text is appended.
                        // For example, "+91" and "9876543210" give "919876543210".
                        home.openWhatsApp("com.whatsapp.w4b",
                                "" + ((Countrydetails_model) countries.get(countrySpinner.getSelectedItemPosition())).getDial_code().replace("+", "") + numberInput.getText().toString());
                        // The dialog is dismissed only after a successful call, so a rejected
                        // number or an exception leaves it open for correction.
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                }
                return;

            default:
                // If the spinner has no selection, its position is -1 and get throws. The catch
                // swallows that, nothing opens and the dialog stays up.
                try {
                    if (numberInput.getText().toString().isEmpty()) {
                        Toast.makeText(home.activity, "Enter Mobile Number first!!!", Toast.LENGTH_SHORT).show();
                    } else if (numberInput.getText().toString().length() < 6) {
                        Toast.makeText(home.activity, "Enter correct number!!!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Same steps as mode 0, with only the package name changed.
                        home.openWhatsApp("com.whatsapp",
                                "" + ((Countrydetails_model) countries.get(countrySpinner.getSelectedItemPosition())).getDial_code().replace("+", "") + numberInput.getText().toString());
                        dialog.dismiss();
                    }
                } catch (Exception e2) {
                }
                return;
        }
    }
}
