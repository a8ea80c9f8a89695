/*
 * Reacts to a change in Home_new's SIM selection radio group. For the SIM whose button text
 * matches its stored name, it logs that SIM's subscription id. It then saves the checked button id
 * to preferences.
 */
package articulate.mitra.message.activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RadioGroup;

public final class PickerOptionListener implements RadioGroup.OnCheckedChangeListener
{
    public final Home_new homeActivity;
    public final SharedPreferences preferences;

    public PickerOptionListener(Home_new homeActivity, SharedPreferences preferences) {
        this.homeActivity = homeActivity;
        this.preferences = preferences;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        Home_new var_home = homeActivity;

        if (var_home.radioSim1.getText() == var_home.simName1) {
            Home_new current = Home_new.instance;
            // Index 0 belongs to SIM 1 and index 1 to SIM 2, so each branch checks the list size
            // before reading.
            if (var_home.subscriptioID.size() > 0) {
                int subId = (Integer) var_home.subscriptioID.get(0);
                Log.e("SENDSMS1!!!", "" + var_home.subscriptioID.get(0));
            }
        } else if (var_home.radioSim2.getText() == var_home.simName2) {
            Home_new current = Home_new.instance;
            if (var_home.subscriptioID.size() > 1) {
                int subId = (Integer) var_home.subscriptioID.get(1);
                Log.e("SENDSMS2!!!", "" + var_home.subscriptioID.get(1));
            }
        }

        int selectedRadioButtonId = var_home.rgSelectSim.getCheckedRadioButtonId();

        // Remember the selected option for the next launch
        SharedPreferences.Editor editor = preferences.edit();
        // The saved value is the id passed in, under the key checkedRadioButtonId; apply writes it
        // in the background without blocking the UI thread.
        editor.putInt("checkedRadioButtonId", checkedId);
        editor.apply();
    }
}
