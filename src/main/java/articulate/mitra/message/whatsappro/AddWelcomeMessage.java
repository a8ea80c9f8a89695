/*
 * Edits the single welcome-message configuration, which is kept in SharedPreferences under
 * Constant.shared_pref rather than in a table. onCreate reads each welcome_message_ key into the
 * shared layout's widgets and fields, falling back to defaults, and only then attaches listeners.
 * SaveButton validates the form and writes the keys back with commit before closing. The status,
 * sendTo and whatsappType fields carry the radio choices from loading to saving. onResume prompts
 * the user whenever this package is absent from the enabled notification listeners.
 */
package articulate.mitra.message.whatsappro;

import androidx.appcompat.app.AppCompatActivity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.Toast;

import app.actions.WelcomeMessageCheckedListener;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.DialogClickListener2;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Constant;

import com.google.android.material.textfield.TextInputEditText;

import app.dialog.ClickDispatcher;
public class AddWelcomeMessage extends AppCompatActivity {

    public RadioGroup sentToGroup, statusGroup, keyGroup;

    public CheckBox sundayCheckBox,mondayCheckBox,tuesdayCheckBox,wednesdayCheckBox,thursdayCheckBox,fridayCheckBox,saturdayCheckBox;

    public TextInputEditText delayEdit,messageEdit;

    /**
     * sendTo and days get their defaults in the constructor, and onCreate replaces them with saved
     * values.
     */
    public String whatsappType ="com.whatsapp",sendTo,days;

    public String status = "INACTIVE";

    public Switch multipleMessagesSwitch;

    public AddWelcomeMessage activity;

    public SharedPreferences preferences;

    public ProgressDialog progressDialog;

    public SQLiteDatabase database;

    /**
     * Runs before onCreate, so these defaults apply only until onCreate reads the preferences.
     */
    public AddWelcomeMessage() {

        try {

            sendTo = "0:1";

            days = "";

        } catch (Exception e) {

        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.w_activity_add_welcome_message);

        try {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        } catch (NullPointerException e) {

        }

        activity = this;

        database = CommonHelper.openDatabase(database);

        setTitle("Welcome Message");

        progressDialog = new ProgressDialog(this);

        progressDialog.setTitle("Loading");

        progressDialog.setMessage(getResources().getString(R.string.txt_please_wait));

        preferences = activity.getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);

        // Reveals the multiple-message section of the layout it shares with the chatbot editor.
        LinearLayout mulitiplelay =findViewById(R.id.mulitplewlcomemsg_lay);

        mulitiplelay.setVisibility(View.VISIBLE);

        multipleMessagesSwitch =findViewById(R.id.switch_multiple_messages);

        delayEdit = findViewById(R.id.delay_edit_text);

        messageEdit =findViewById(R.id.message_edit_text);

        sentToGroup =  findViewById(R.id.sentToRG);

        statusGroup = findViewById(R.id.statusRG);

        keyGroup = findViewById(R.id.keyRG);

        sundayCheckBox = (CheckBox) findViewById(R.id.sunCheckBox);

        mondayCheckBox = (CheckBox) findViewById(R.id.monCheckBox);

        tuesdayCheckBox = (CheckBox) findViewById(R.id.tueCheckBox);

        wednesdayCheckBox = (CheckBox) findViewById(R.id.wedCheckBox);

        thursdayCheckBox = (CheckBox) findViewById(R.id.thuCheckBox);

        fridayCheckBox = (CheckBox) findViewById(R.id.friCheckBox);

        saturdayCheckBox = (CheckBox) findViewById(R.id.satCheckBox);

        statusGroup.check(R.id.disableRB);

        messageEdit.setText(preferences.getString("welcome_message_message",""));

        // The delay defaults to 30 when nothing is saved, and prefixing "" turns the int into
        // text.
        delayEdit.setText(""+preferences.getInt("welcome_message_delay",30));

        // Same substring matching as the chatbot editor: a box is checked when its label appears
        // in the saved comma list.
        days = preferences.getString("welcome_message_days", "");

        if(days.contains(sundayCheckBox.getText()))

            sundayCheckBox.setChecked(true);

        if(days.contains(mondayCheckBox.getText()))

            mondayCheckBox.setChecked(true);

        if(days.contains(tuesdayCheckBox.getText()))

            tuesdayCheckBox.setChecked(true);

        if(days.contains(wednesdayCheckBox.getText()))

            wednesdayCheckBox.setChecked(true);

        if(days.contains(thursdayCheckBox.getText()))

            thursdayCheckBox.setChecked(true);

        if(days.contains(fridayCheckBox.getText()))

            fridayCheckBox.setChecked(true);

        if(days.contains(saturdayCheckBox.getText()))

            saturdayCheckBox.setChecked(true);

        // A value other than ACTIVE or INACTIVE keeps the disableRB selection made earlier.
        status = preferences.getString("welcome_message_status", "INACTIVE");

        if(status.equals("INACTIVE")) {

            statusGroup.check(R.id.disableRB);

        } else if(status.equals("ACTIVE")){

            statusGroup.check(R.id.enableRB);
        }

        // "0:1" selects allRB, "0" individualRB and "1" groupRB; other values leave the group
        // unselected.
        sendTo = preferences.getString("welcome_message_sendto", "0:1");

        if (sendTo.equals("0:1")) {

            sentToGroup.check(R.id.allRB);

        } else if (sendTo.equals("0")) {

            sentToGroup.check(R.id.individualRB);

        } else if (sendTo.equals("1")) {

            sentToGroup.check(R.id.groupRB);

        }

        whatsappType = preferences.getString("welcome_message_whatsapp_type", "com.whatsapp");

        if (whatsappType.equals("com.whatsapp")) {

            keyGroup.check(R.id.key1RB);

        } else if (whatsappType.equals("com.whatsapp.w4b")) {

            keyGroup.check(R.id.key2RB);

        }

        // "Wmsg_multiple" defaults to true when unset, and SaveButton writes no key for this
        // switch.
        if(preferences.getBoolean("Wmsg_multiple", true)){

            multipleMessagesSwitch.setChecked(true);

        } else {

            multipleMessagesSwitch.setChecked(false);
        }

        // Listeners are attached after the saved values are applied, so restoring the selections
        // does not reach them.
        sentToGroup.setOnCheckedChangeListener(new WelcomeMessageCheckedListener(this,0));

        statusGroup.setOnCheckedChangeListener(new WelcomeMessageCheckedListener(this, 1));

        keyGroup.setOnCheckedChangeListener(new WelcomeMessageCheckedListener(this, 2));

        // Switch taps go to a ClickDispatcher built with index 14.
        multipleMessagesSwitch.setOnClickListener(new ClickDispatcher(this,14));

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public final void onResume() {

        // This runs on every return to the screen, so the prompt reappears until the app's
        // listener is enabled.
        try {

            super.onResume();

            // This secure setting holds the enabled listener components separated by colons, or
            // null when there are none; the check looks for the package name anywhere in it.
            String enabledListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");

            String packageName = getPackageName();

            // check whether the enabled notification listeners contain our package name
            if (enabledListeners == null || !enabledListeners.contains(packageName)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                // The dialog is not cancelable, so it closes only through OK, whose taps go to a
                // DialogClickListener2 with index 17.
                builder.setCancelable(false);

                builder.setTitle("Enable Settings ");

                builder.setMessage("Enable Notification Listener settings. " +

                        "If already on please off and on again");

                builder.setPositiveButton("OK",

                        new DialogClickListener2(this, 17));

                AlertDialog alert = builder.create();

                alert.show();
            }

        } catch (Exception e) {

        }
    }

    public void SaveButton(View view) {

        // Builds days the same way as the chatbot editor, e.g. "Mon,Fri," for those two boxes,
        // then validates days, delay and message, stopping at the first problem.
        try {

            days =  "";

            if(sundayCheckBox.isChecked())

                days += sundayCheckBox.getText()+",";

            if(mondayCheckBox.isChecked())

                days += mondayCheckBox.getText()+",";

            if(tuesdayCheckBox.isChecked())

                days += tuesdayCheckBox.getText()+",";

            if(wednesdayCheckBox.isChecked())

                days += wednesdayCheckBox.getText()+",";

            if(thursdayCheckBox.isChecked())

                days += thursdayCheckBox.getText()+",";

            if(fridayCheckBox.isChecked())

                days += fridayCheckBox.getText()+",";

            if(saturdayCheckBox.isChecked())

                days += saturdayCheckBox.getText()+",";

            if(days.isEmpty()) {

                Toast.makeText(getApplicationContext(), "Please select at least one day", Toast.LENGTH_LONG).show();

                return;

            }

            if(delayEdit.getText().toString().isEmpty()){

                delayEdit.setError("Please Enter delay"); delayEdit.requestFocus(); return;

            }
            else if(messageEdit.getText().toString().isEmpty()){

                messageEdit.setError("Please Enter Message"); messageEdit.requestFocus(); return;

            }

            SharedPreferences.Editor editor = preferences.edit();

            editor.putString("welcome_message_status",status);

            editor.putString("welcome_message_sendto",sendTo);

            editor.putString("welcome_message_whatsapp_type",whatsappType);

            editor.putString("welcome_message_days",days);

            editor.putString("welcome_message_message",messageEdit.getText().toString());

            // parseInt throws on non-numeric text such as "5s" before commit runs. The catch then
            // toasts the message and no key changes, because edits on an uncommitted editor are
            // not written.
            editor.putInt("welcome_message_delay", Integer.parseInt(delayEdit.getText().toString()));

            // commit writes synchronously, so the new values are stored before the screen
            // finishes.
            editor.commit();

            Toast.makeText(getApplicationContext(), "Welcome Message Saved Successfully", Toast.LENGTH_LONG).show();

            finish();

        } catch (Exception e) {

            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

}
