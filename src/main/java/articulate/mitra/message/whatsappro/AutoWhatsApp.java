/*
 * Configures automatic messaging after calls: it copies saved settings from SharedPreferences into
 * switches, radio buttons and text fields, shows today's per-call-type and per-package counts from
 * W_CallRecordModel, and attaches listeners that each receive this activity plus an integer code
 * naming the control. onCreate sets activity and opens the database, then calls loadState before
 * bindListeners, because bindListeners uses the views and the preferences object that loadState
 * assigns. onResume seeds W_MessageModel and W_MsgLibraryModel with default texts through
 * insertDefaultMessages while the message table query returns "0". Most failures end in empty
 * catch blocks, which leaves the screen partly filled.
 */
package articulate.mitra.message.whatsappro;

import android.content.Context;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.CheckedChangeListener;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.whatsapp.WhatsAppactivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.actions.AutoWhatsAppClickListener;
import app.actions.AutoWhatsAppTextWatcher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

public class AutoWhatsApp extends AppCompatActivity {
    public Switch everyCallSwitch;
    public Switch autoWhatsAppSwitch;
    public CardView receivedCard;
    /**
     * Set to this in onCreate; loadState and insertDefaultMessages use it as the Context, so
     * calling them before onCreate ends in their catch blocks.
     */
    public AutoWhatsApp activity;
    public CardView sim2Card, sim1Card, incomingCard, missedCard;

    public TextView sim2SmsCountText, sim1SmsCountText, incomingCountText, receivedCountText, missedCountText;
    public RadioGroup keyGroup;
    public RadioButton key1Button, key2Button;
    public Switch multipleMessagesSwitch;
    public TextInputLayout gapLayout;
    public Button setupMessageButton;
    public TextInputEditText dailyLimitEdit, gapEdit;
    /**
     * Opened in onCreate before loadState, whose count queries read it; insertDefaultMessages
     * writes through it too.
     */
    public SQLiteDatabase database;
    /**
     * Assigned in loadState; bindListeners and insertDefaultMessages read it, so loadState has to
     * run first.
     */
    public SharedPreferences preferences;

    public AutoWhatsApp() {
        new CommonHelper();
    }

    /**
     * Looks up every view it stores, which only works after setContentView, then copies saved
     * settings into those views and fills the five count labels. Any exception, such as a missing
     * view, silently abandons the remaining steps because of the outer catch.
     */
    public final void loadState() {
        try {
            preferences = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
            sim1Card = findViewById(R.id.cv_sim1);
            sim2Card = findViewById(R.id.cv_sim2);
            incomingCard = findViewById(R.id.c_incoming);
            receivedCard = findViewById(R.id.c_received);
            missedCard = findViewById(R.id.c_missed);
            Button saveDetailsButton=findViewById(R.id.btn_save_details);
            setupMessageButton=findViewById(R.id.btn_setupmessage);
            sim2SmsCountText=findViewById(R.id.txt_sim2_sms_count);
            sim1SmsCountText=findViewById(R.id.txt_sim1_sms_count);
            incomingCountText=findViewById(R.id.txt_incoming_count);
            receivedCountText=findViewById(R.id.txt_received_count);
            missedCountText=findViewById(R.id.txt_missed_count);
            gapLayout=findViewById(R.id.txt_gap);
            dailyLimitEdit=findViewById(R.id.edt_limit);
            gapEdit=findViewById(R.id.edt_gap);
            key1Button=findViewById(R.id.key1RB);
            key2Button=findViewById(R.id.key2RB);
            keyGroup=findViewById(R.id.keyRG);
            autoWhatsAppSwitch=findViewById(R.id.switch_auto_whatsapp);
            multipleMessagesSwitch=findViewById(R.id.switch_multiple_messages);
            everyCallSwitch=findViewById(R.id.switch_everycall_messages);

            try {
                // getString throws ClassCastException when 'wstatus' holds a non-String value; the
                // catch then overwrites it with "OFF" and commits synchronously, so later reads
                // get a String. Only the exact value "ON" checks the switch, and a missing key
                // gives "", which leaves it off.
                if (preferences.getString("wstatus", "").equals("ON")) {
                    autoWhatsAppSwitch.setChecked(true);
                } else {
                    autoWhatsAppSwitch.setChecked(false);
                }
            } catch (Exception e) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("wstatus", "OFF");
                editor.commit();
                autoWhatsAppSwitch.setChecked(false);
            }

            // Only the stored value "com.whatsapp.w4b" selects key2; any other value selects key1,
            // including the default used when the key is absent.
            if (preferences.getString("whatsapp", "com.whatsapp").equals("com.whatsapp.w4b")) {
                key2Button.setChecked(true);
            } else {
                key1Button.setChecked(true);
            }
            // The gap field is shown only while repeats are off: isWRepeat false gives switch off
            // and gap visible, true gives switch on and gap hidden.
            if (!preferences.getBoolean("isWRepeat", false)) {
                multipleMessagesSwitch.setChecked(false);
                gapLayout.setVisibility(View.VISIBLE);
            } else {
                multipleMessagesSwitch.setChecked(true);
                gapLayout.setVisibility(View.GONE);
            }

            if (!preferences.getBoolean("msg_call_type", false)) {
                everyCallSwitch.setChecked(false);
            } else {
                everyCallSwitch.setChecked(true);
            }
            // Missing keys show the defaults "100" for the daily limit and "1" for the gap.
            dailyLimitEdit.setText(preferences.getString("daily_message_limits", "100"));
            gapEdit.setText(preferences.getString("gap_limits", "1"));

            // Builds today's key as four-digit year, two-digit month and two-digit day, which the
            // queries compare to call_date as text, so rows stored in another format are not
            // counted.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String format = sdf.format(Calendar.getInstance().getTime());

            // Each label gets today's row count: missed for 'Missed', received for 'Outgoing',
            // incoming for 'Incoming'; the two sim labels count by flag, sim2 for
            // 'com.whatsapp.w4b' and sim1 for 'com.whatsapp'.
            missedCountText.setText(CommonHelper.queryString(database, "Select Count(call_type) from W_CallRecordModel where call_date ='" + format + "' and call_type='Missed'"));
            receivedCountText.setText(CommonHelper.queryString(database, "Select Count(call_type) from W_CallRecordModel where call_date ='" + format + "' and call_type='Outgoing'"));
            incomingCountText.setText(CommonHelper.queryString(database, "Select Count(call_type) from W_CallRecordModel where call_date ='" + format + "' and call_type='Incoming'"));
            sim2SmsCountText.setText(CommonHelper.queryString(database, "Select Count(flag) from W_CallRecordModel where call_date ='" + format + "' and flag='com.whatsapp.w4b'"));
            sim1SmsCountText.setText(CommonHelper.queryString(database, "Select Count(flag) from W_CallRecordModel where call_date ='" + format + "' and flag='com.whatsapp'"));

        } catch (Exception ignored) {
        }
    }

    /**
     * Needs loadState to have set the views and preferences; a null view throws, and every
     * listener after it is skipped.
     */
    public final void bindListeners() {
        try {

            setupMessageButton.setOnClickListener(new AutoWhatsAppClickListener(this, 3));
            autoWhatsAppSwitch.setOnClickListener(new AutoWhatsAppClickListener(this, 4));
            everyCallSwitch.setOnClickListener(new AutoWhatsAppClickListener(this, 5));
            multipleMessagesSwitch.setOnClickListener(new AutoWhatsAppClickListener(this, 6));
            keyGroup.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
            dailyLimitEdit.addTextChangedListener(new AutoWhatsAppTextWatcher(this, 0));
            gapEdit.addTextChangedListener(new AutoWhatsAppTextWatcher(this, 1));

            receivedCard.setOnClickListener(new AutoWhatsAppClickListener(this, 7));
            incomingCard.setOnClickListener(new AutoWhatsAppClickListener(this, 8));
            missedCard.setOnClickListener(new AutoWhatsAppClickListener(this, 0));
            sim1Card.setOnClickListener(new AutoWhatsAppClickListener(this, 1));
            sim2Card.setOnClickListener(new AutoWhatsAppClickListener(this, 2));

            // Runs only from onCreate, so whenever the screen is created without the accessibility
            // service enabled, a stored "ON" is reset to "OFF" and committed.
            boolean accessibilityServiceEnabled = WhatsAppactivity.isAccessibilityServiceEnabled(activity);
            if (!accessibilityServiceEnabled) {
                autoWhatsAppSwitch.setChecked(false);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("wstatus", "OFF");
                editor.commit();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes the default reply texts and flags into W_MessageModel and W_MsgLibraryModel, and
     * resets two preferences.
     */
    public final void insertDefaultMessages() {
        try {
            SharedPreferences.Editor edit1 = preferences.edit();
            edit1.putInt("setWUrl", 0);
            edit1.putBoolean("isWwebsite", true);
            edit1.apply();

            // Eight values bound in order to incoming, missed, received, whatsAppMsg, isIint,
            // isMint, isRint and isWint: three default texts, an empty whatsAppMsg, and "1" for
            // each of the four flags.
            String[] msg = new String[]{" It's Nice to Talk To You Sir/ Ma'am. For Promotes your Business contact us", "Sorry I Missed Your Call because i'm busy in another work. If any urgency message us.", "Thank You for Calling Us. We are here to provide you the best Business promotion services. For more details kindly contact us", "", "1", "1", "1", "1"};
            String df_inbox = CommonHelper.queryString(database, "Select incoming from W_MessageModel");
            // A result of "0" is taken to mean no row exists, so one row is inserted; otherwise
            // the update, which has no WHERE clause, overwrites every row with the defaults.
            if (df_inbox.equals("0")) {
                CommonHelper.executeSql(activity, database, "insert into W_MessageModel (incoming, missed, received, whatsAppMsg, isIint, isMint, isRint, isWint) values(?,?,?,?,?,?,?,?)", msg);
            } else {
                CommonHelper.executeSql(activity, database, "update W_MessageModel set incoming=?, missed=?, received=?, whatsAppMsg=?, isIint=?, isMint=?, isRint=?, isWint=?", msg);
            }

            String devID = CommonHelper.queryString(database, "Select DEVICEID from USERDATA");

            // Each array binds, in column order, DEVICEID, today's display date, "B", isused "1",
            // the text, msgid "0", "self", a usedtype, then the I, M and O flags; for example
            // msgIBLM has "missed" with 0, 1, 0, and msgIBLR has "outgoing" with 0, 0, 1.
            String[] msgIBL = new String[]{devID, CommonHelper.getTodayDisplayDate(), "B", "1", " It's Nice to Talk To You Sir/ Ma'am. For Promotes your Business contact us", "0", "self", "whatsapp", "0", "0", "1"};
            String[] msgIBLI = new String[]{devID, CommonHelper.getTodayDisplayDate(), "B", "1", " It's Nice to Talk To You Sir/ Ma'am. For Promotes your Business contact us", "0", "self", "incoming", "1", "0", "0"};
            String[] msgIBLR = new String[]{devID, CommonHelper.getTodayDisplayDate(), "B", "1", "Thank You for Calling Us. We are here to provide you the best Business promotion services. For more details kindly contact us", "0", "self", "outgoing", "0", "0", "1"};
            String[] msgIBLM = new String[]{devID, CommonHelper.getTodayDisplayDate(), "B", "1", "Sorry I Missed Your Call because i'm busy in another work. If any urgency message us.", "0", "self", "missed", "0", "1", "0"};

            String dfMUse = CommonHelper.queryString(database, "Select usedtype from W_MsgLibraryModel");

            // The four library rows go in only when the usedtype query returns "0"; for any other
            // result the library is left as it is, so repeated calls add no duplicates.
            if (dfMUse.equals("0")) {

                CommonHelper.executeSql(activity, database, "insert into W_MsgLibraryModel (authKey, edate, efrom, isused, msg, msgid, type, usedtype,usedtypeintI, usedtypeintM, usedtypeintO) values(?,?,?,?,?,?,?,?,?,?,?)", msgIBL);
                CommonHelper.executeSql(activity, database, "insert into W_MsgLibraryModel (authKey, edate, efrom, isused, msg, msgid, type, usedtype,usedtypeintI, usedtypeintM, usedtypeintO) values(?,?,?,?,?,?,?,?,?,?,?)", msgIBLI);
                CommonHelper.executeSql(activity, database, "insert into W_MsgLibraryModel (authKey, edate, efrom, isused, msg, msgid, type, usedtype,usedtypeintI, usedtypeintM, usedtypeintO) values(?,?,?,?,?,?,?,?,?,?,?)", msgIBLR);
                CommonHelper.executeSql(activity, database, "insert into W_MsgLibraryModel (authKey, edate, efrom, isused, msg, msgid, type, usedtype,usedtypeintI, usedtypeintM, usedtypeintO) values(?,?,?,?,?,?,?,?,?,?,?)", msgIBLM);
            }
        } catch (Exception e) {
            // An exception stops the remaining writes, and statements already run are not undone
            // in this method; its message appears in a short toast.
            Toast.makeText(activity, "setdefaultsms!!! - " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_autowhatsapp_setup);
        activity = this;
        this.setTitle("Auto WhatsApp");
        database = CommonHelper.openDatabaseQuietly(database);
        try {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        } catch (Exception ignored) {
        }
        // permitAll lifts every StrictMode thread check, so disk or network work done on the main
        // thread by the calls below is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        try {
            loadState(); // Load sharedpreferences, Screen Elements States
            bindListeners();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Checked on every resume, so insertDefaultMessages runs again each time while the
            // query keeps returning "0", and each run also resets setWUrl to 0 and isWwebsite to
            // true.
            if (CommonHelper.queryString(database, "select * from W_MessageModel").equals("0")) {
                insertDefaultMessages();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
