/*
 * Shows a reduced settings screen on the same setting_list layout as Setting. Only the daily SMS
 * limit card and the both-SIM card are filled in and given listeners; the other cards keep what
 * the layout gives them.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import articulate.mitra.message.R;
import articulate.mitra.message.model.Constant;

public class SettingView extends AppCompatActivity {
    public SharedPreferences shareSettingObj;
    public TextView limitLabel;
    public TextView limitValueText;
    public TextView simSelectText;
    public TextView simValueText;

    public CardView limitCV;
    public CardView simCV;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_list);

        limitCV = (CardView) findViewById(R.id.selectLimitCv);
        simCV = (CardView) findViewById(R.id.selectSimCv);
        simSelectText = (TextView) findViewById(R.id.simSelect);
        simValueText = (TextView) findViewById(R.id.showSim);
        limitLabel = (TextView) findViewById(R.id.selectLimit);
        limitValueText = (TextView) findViewById(R.id.showLimit);
        limitLabel.setText("Select Daily SMS Limit");
        simSelectText.setText("Use Both Sim");

        shareSettingObj = getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);

        // Unlike in Setting, a missing selectBothsim key reads as false here, so a fresh install
        // shows only selected.
        if (!shareSettingObj.getBoolean("selectBothsim", false)) {
            simValueText.setText("only selected");
        } else {
            simValueText.setText("yes");
        }

        // SelectNMSLimit shows 100 until a limit is stored.
        limitValueText.setText(String.valueOf(shareSettingObj.getInt("SelectNMSLimit", 100)));

        // SettingViewClickListener receives this activity with 0 for the limit card and 1 for the
        // SIM card.
        limitCV.setOnClickListener(new SettingViewClickListener(this, 0));
        simCV.setOnClickListener(new SettingViewClickListener(this, 1));
    }
}
