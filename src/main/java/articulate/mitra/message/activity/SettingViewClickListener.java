/*
 * Handles two SettingView buttons by caseId. Case 0 asks for a daily SMS limit in a numeric field,
 * and any other value asks whether to use both SIMs. The dialogs only collect the answer;
 * SimSelectionClickListener and DialogClickListener act on it.
 */
package articulate.mitra.message.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import articulate.mitra.message.R;

public final class SettingViewClickListener
        implements View.OnClickListener {
    public final int caseId;
    public final SettingView host;

    public SettingViewClickListener(final SettingView host, final int caseId) {
        this.caseId = caseId;
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        switch (caseId) {
            case 0: {
                final AlertDialog.Builder alert = new AlertDialog.Builder(host, android.R.style.Theme_Material_Dialog_Alert);
                final LinearLayout lay = new LinearLayout(host);
                lay.setOrientation(android.widget.LinearLayout.VERTICAL);
                final EditText input = new EditText(host);
                // TYPE_CLASS_NUMBER shows a digit keyboard, so the text the OK handler reads is
                // normally digits or empty.
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setTextColor(Color.WHITE);
                lay.addView(input);
                alert.setTitle("Title");
                alert.setMessage("Enter Daily SMS Limit");
                alert.setView(lay);
                alert.setNegativeButton("CANCEL", new SimSelectionClickListener(host, 2));
                // The EditText is passed in so the OK handler can read the entered limit when it
                // is pressed.
                alert.setPositiveButton("OK", new DialogClickListener(9, host, input));
                alert.show();
                return;
            }
            default: {
                final AlertDialog.Builder ad = new AlertDialog.Builder(host, android.R.style.Theme_Material_Dialog_Alert);
                // The dialog is not cancelable, so one answer is required:
                // SimSelectionClickListener 1 for yes, 0 for only selected.
                ad.setMessage("Use Both sim ?")
                        .setCancelable(false)
                        .setPositiveButton("yes", new SimSelectionClickListener(host, 1))
                        .setNegativeButton("only selected", new SimSelectionClickListener(host, 0));
                final AlertDialog alert = ad.create();
                alert.setTitle(host.getResources().getString(R.string.app_name));
                alert.show();
            }
        }
    }
}
