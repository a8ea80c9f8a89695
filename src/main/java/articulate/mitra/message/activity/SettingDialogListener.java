/*
 * Applies choices from the Setting screen's dialogs by caseId. Cases 0 and 1 store isRepeat as
 * false or true and show No or Yes in repeatvalueText. Case 2 and every other value open
 * ContactListActivity. Each case cancels the dialog after acting.
 */
package articulate.mitra.message.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

public final class SettingDialogListener
        implements DialogInterface.OnClickListener {
    public final int caseId;
    public final Setting host;

    public SettingDialogListener(final Setting host, final int caseId) {
        this.caseId = caseId;
        this.host = host;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        switch (caseId) {
            case 0: {
                host.repeatvalueText.setText("No");
                final SharedPreferences.Editor editor = host.shareSettingObj.edit();
                editor.putBoolean("isRepeat", false);
                editor.apply();
                // apply writes in the background, and the label was set first, so the screen shows
                // the choice at once.
                dialog.cancel();
                return;
            }
            case 1: {
                host.repeatvalueText.setText("Yes");
                final SharedPreferences.Editor editor = host.shareSettingObj.edit();
                editor.putBoolean("isRepeat", true);
                editor.apply();
                dialog.cancel();
                return;
            }
            case 2: {
                // Case 2 and the default do the same thing, so the call-history and contact-list
                // buttons both reach one screen.
                host.startActivity(new Intent(host.activity, ContactListActivity.class));
                dialog.cancel();
                return;
            }
            default: {
                host.startActivity(new Intent(host.activity, ContactListActivity.class));
                dialog.cancel();
            }
        }
    }
}
