package articulate.mitra.message.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Dialog buttons of SettingView. Case 1 ("yes") stores selectBothsim as true and case 0 ("only
 * selected") as false, updating the SIM label; any other id (the limit dialog's CANCEL) only
 * cancels the dialog.
 */
public final class SimSelectionClickListener
        implements DialogInterface.OnClickListener {
    public final int caseId;
    public final SettingView host;

    public SimSelectionClickListener(final SettingView host, final int caseId) {
        this.caseId = caseId;
        this.host = host;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        switch (caseId) {
            case 0: {
                host.simValueText.setText("only selected");
                final SharedPreferences.Editor editor = host.shareSettingObj.edit();
                editor.putBoolean("selectBothsim", false);
                editor.apply();
                dialog.cancel();
                return;
            }
            case 1: {
                host.simValueText.setText("yes");
                final SharedPreferences.Editor editor = host.shareSettingObj.edit();
                editor.putBoolean("selectBothsim", true);
                editor.apply();
                dialog.cancel();
                return;
            }
            default:
                dialog.cancel();
        }
    }
}
