/*
 * Shows and edits the three automatic SMS replies (received, incoming, missed) and a website-link
 * option, backed by the SMS_MessageModel and SMS_MsgLibraryModel tables of the app's SQLite file
 * and by shared preferences. onCreate opens the database, finds every view and gives each a
 * MessageClickListener tagged with its own integer code. Each onResume then either seeds defaults
 * through setDefaultSms, when the message table is empty, or fills the screen from the stored row
 * through loadSettings. Both paths end by refreshing the character counters from the text they
 * have just set.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Constant;

import java.util.ArrayList;

/**
 * Activity whose public fields are shared with the click listeners built in onCreate, which
 * receive this instance.
 */
public class Message extends AppCompatActivity {
    public SQLiteDatabase database;
    public TextView receivedStatus, incomingStatus, missedStatus;
    public TextView receivedText;
    public TextView incomingText;
    public TextView missedText;
    public TextView websiteText;
    public String receivedMsg, incomingMsg, missedMsg;
    public CheckBox receivedCheckBox, incomingCheckBox, missedCheckBox, websiteCheckBox;
    public TextView receivedLabel, incomingLabel, missedLabel, receivedCount, incomingCount, missedCount;
    public CardView receivedCard, incomingCard, missedCard;

    public SharedPreferences prefs, myPrefs;
    /**
     * Flags read from the isRint, isIint and isMint columns; the value 1 means active, and any
     * other value shows as inactive.
     */
    public int receivedEnabled, incomingEnabled, missedEnabled, urlMode;

    public String deviceId;

    public Animation fadeIn;
    public Button showLibraryButton;
    /**
     * Set to this in onCreate and used wherever a Context is needed.
     */
    public Message activity;

    public Message() {
        new ArrayList<>();
        new ArrayList<>();
        new CommonHelper();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Runs before onResume, so the database, prefs and view fields set here already exist when
        // loadSettings or setDefaultSms reads them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message);
        activity = this;
        setTitle("Message Setup");
        try {
            // If opening fails, only the stack trace is printed and database stays null, so the
            // queries run later in onResume fail into that method's catch and show a toast.
            database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // getSupportActionBar may return null; the empty catch lets the screen open without an
            // up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception e) {
        }

        fadeIn = android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        // The same preferences file is read later for the "setUrl" and "iswebsite" keys.
        prefs = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);

        // All lookups share one try: if one fails, the rest are skipped and the toast prefixed
        // "1_" reports it.
        try {
            TextView receivedTitle = findViewById(R.id.txt_received);
            TextView incomingTitle = findViewById(R.id.txt_incoming);
            TextView missedTitle = findViewById(R.id.txt_missed);

            receivedCount = findViewById(R.id.txt_received_count);
            incomingCount = findViewById(R.id.txt_incoming_count);
            missedCount = findViewById(R.id.txt_missed_count);

            showLibraryButton = findViewById(R.id.btnShowLibrary);
            showLibraryButton.setVisibility(View.GONE);

            receivedLabel = findViewById(R.id.tvLiaO);
            incomingLabel = findViewById(R.id.tvLiaI);
            missedLabel = findViewById(R.id.tvLiaM);
            receivedCard = findViewById(R.id.edt_received1);
            incomingCard = findViewById(R.id.edt_incoming1);
            missedCard = findViewById(R.id.edt_missed1);
            // The three cards share one Animation instance.
            receivedCard.setAnimation(fadeIn);
            incomingCard.setAnimation(fadeIn);
            missedCard.setAnimation(fadeIn);

            receivedText = findViewById(R.id.tv_received);
            incomingText = findViewById(R.id.tv_incoming);
            missedText = findViewById(R.id.tv_missed);
            websiteText = findViewById(R.id.tv_website);
            // Only the website text gets copy-on-click behaviour here.
            CommonHelper.setCopyOnClick(activity, websiteText);

            receivedCheckBox = findViewById(R.id.received_checkBox);
            incomingCheckBox = findViewById(R.id.incoming_checkBox);
            missedCheckBox = findViewById(R.id.missed_checkBox);
            websiteCheckBox = findViewById(R.id.website_checkBox);

            incomingStatus = findViewById(R.id.txt_incomingstatus);
            receivedStatus = findViewById(R.id.txt_receivedstatus);
            missedStatus = findViewById(R.id.txt_missedstatus);

        }
        catch (Exception e) {
            android.widget.Toast.makeText(activity, "1_" + e.getMessage(), android.widget.Toast.LENGTH_SHORT).show();
        }
        // Separate try with the prefix "2_", so a failure while attaching listeners is told apart
        // from a failure while finding views.
        try {

            // Each view gets its own integer code, 0 to 10; the listener branches on that code, so
            // the numbering must stay matched to it.
            receivedCard.setOnClickListener(new MessageClickListener(this, 2));
            incomingCard.setOnClickListener(new MessageClickListener(this, 3));
            missedCard.setOnClickListener(new MessageClickListener(this, 4));

            receivedLabel.setOnClickListener(new MessageClickListener(this, 5));
            incomingLabel.setOnClickListener(new MessageClickListener(this, 6));
            missedLabel.setOnClickListener(new MessageClickListener(this, 7));

            receivedCheckBox.setOnClickListener(new MessageClickListener(this, 8));
            incomingCheckBox.setOnClickListener(new MessageClickListener(this, 9));
            missedCheckBox.setOnClickListener(new MessageClickListener(this, 10));
            websiteCheckBox.setOnClickListener(new MessageClickListener(this, 0));

            showLibraryButton.setOnClickListener(new MessageClickListener(this, 1));
        }
        catch (Exception e) {
            android.widget.Toast.makeText(activity, "2_" + e.getMessage(), android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the screen from the stored message row. The enable flags are read only when the row
     * exists, so when the incoming column reads "0" they keep their last values (0 on first use)
     * and all three show InActive.
     */
    public final void loadSettings() {
        try {

            // Defaults to 0 when the key is absent, which selects the branch that caches the
            // messages below.
            urlMode = prefs.getInt("setUrl", 0);

            /*** set website url in separate ***/
            if (prefs.getBoolean("iswebsite", false)) {
                websiteCheckBox.setChecked(true);
            }
            else {
                websiteCheckBox.setChecked(false);
            }
            try {
                // The link shown is the stored base url with the MOBILENO value from USERDATA
                // appended; any failure here leaves the previous text and is ignored.
                String Dmatter = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).getString(Constant.url, null);
                Dmatter = Dmatter + CommonHelper.queryString(database, "Select MOBILENO from USERDATA");
                websiteText.setText(Dmatter);
            }
            catch (Exception ex) {
            }

            // Caches the three messages into the fields and writes "setUrl" back as 0; apply saves
            // in the background.
            if (urlMode == 0) {
                final SharedPreferences.Editor editor = prefs.edit();
                incomingMsg = CommonHelper.queryString(database, "Select incoming from SMS_MessageModel");
                receivedMsg = CommonHelper.queryString(database, "Select received from SMS_MessageModel");
                missedMsg = CommonHelper.queryString(database, "Select missed from SMS_MessageModel");

                editor.putInt("setUrl", 0);
                editor.apply();
            }

            // queryString yielding "0" is treated as there being no stored row.
            if (!CommonHelper.queryString(database, "Select incoming from SMS_MessageModel").equals("0")) {
                receivedText.setText(CommonHelper.queryString(database, "Select received from SMS_MessageModel"));
                incomingText.setText(CommonHelper.queryString(database, "Select incoming from SMS_MessageModel"));
                missedText.setText(CommonHelper.queryString(database, "Select missed from SMS_MessageModel"));

                // parseInt throws on non-numeric text, which skips the rest of this method and
                // ends in the "main_msg!!!" toast.
                receivedEnabled = Integer.parseInt(CommonHelper.queryString(database, "Select isRint from SMS_MessageModel"));
                incomingEnabled = Integer.parseInt(CommonHelper.queryString(database, "Select isIint from SMS_MessageModel"));
                missedEnabled = Integer.parseInt(CommonHelper.queryString(database, "Select isMint from SMS_MessageModel"));
            }

            // Example: isRint "1" gives a checked box, "Active" in green; "0" gives an unchecked
            // box, "InActive" in red. The two blocks below do the same for incoming and missed.
            if (receivedEnabled == 1) {
                receivedCheckBox.setChecked(true);
                receivedStatus.setText("Active");
                receivedStatus.setTextColor(getResources().getColor(R.color.color_green));
            }
            else {
                receivedCheckBox.setChecked(false);
                receivedStatus.setText("InActive");
                receivedStatus.setTextColor(getResources().getColor(R.color.color_error));
            }

            if (incomingEnabled == 1) {
                incomingCheckBox.setChecked(true);
                incomingStatus.setText("Active");
                incomingStatus.setTextColor(getResources().getColor(R.color.color_green));
            }
            else {
                incomingCheckBox.setChecked(false);
                incomingStatus.setText("InActive");
                incomingStatus.setTextColor(getResources().getColor(R.color.color_error));
            }

            if (missedEnabled == 1) {
                missedCheckBox.setChecked(true);
                missedStatus.setText("Active");
                missedStatus.setTextColor(getResources().getColor(R.color.color_green));
            }
            else {
                missedCheckBox.setChecked(false);
                missedStatus.setText("InActive");
                missedStatus.setTextColor(getResources().getColor(R.color.color_error));
            }
            // Runs last so each counter measures the text set above.
            CommonHelper.updateCharCounter(receivedCount, receivedText, null);
            CommonHelper.updateCharCounter(incomingCount, incomingText, null);
            CommonHelper.updateCharCounter(missedCount, missedText, null);
        }
        catch (Exception e) {
            android.widget.Toast.makeText(activity, "main_msg!!! - " + e.getMessage(), android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onResume() {
        // Runs on every return to the screen, so changes saved by other screens show up here.
        super.onResume();
        try {
            // An empty SMS_MessageModel, read as "0", is seeded with defaults; otherwise the
            // stored row is loaded.
            if (CommonHelper.queryString(database, "select * from SMS_MessageModel").equals("0")) {
                setDefaultSms();
            }
            else {
                loadSettings();
            }
        }
        catch (Exception e) {
            android.widget.Toast.makeText(activity, "" + e.getMessage(), android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Seeds defaults: writes the three default messages with every enable flag set to "1", shows
     * the active library message for each type, marks all three replies active, and adds four
     * starter rows to the library table when it is empty.
     */
    public final void setDefaultSms() {
        try {
            final SharedPreferences.Editor editor = prefs.edit();
            incomingMsg = " It's Nice to Talk To You Sir/ Ma'am." + " For Promotes your Business contact us";
            receivedMsg = "Thank You for Calling Us. We are here to provide you the best " + "Business promotion services. For more details kindly contact us";
            missedMsg = "Sorry I Missed Your Call because i'm busy in another work. If any urgency message us.";
            editor.putInt("setUrl", 0);
            // The website option is switched on as part of the defaults.
            editor.putBoolean("iswebsite", true);
            editor.apply();
            // Values in column order incoming, missed, received, whatsAppMsg, isIint, isMint,
            // isRint, isWint: the WhatsApp message is empty and all four flags are "1".
            String[] InsertQuery = {incomingMsg, missedMsg, receivedMsg, "", "1", "1", "1", "1"};
            // Inserts when no row exists and otherwise updates; the update has no WHERE clause, so
            // it rewrites every row of the table.
            if (CommonHelper.queryString(database, "Select incoming from SMS_MessageModel").equals("0")) {
                CommonHelper.executeSql(activity, database, "insert into SMS_MessageModel (incoming, missed, received, whatsAppMsg, isIint, isMint, isRint, isWint) values(?,?,?,?,?,?,?,?)", InsertQuery);
            }
            else {
                CommonHelper.executeSql(activity, database, "update SMS_MessageModel set incoming=?, missed=?, received=?, whatsAppMsg=?, isIint=?, isMint=?, isRint=?, isWint=?", InsertQuery);
            }
            myPrefs = activity.getSharedPreferences("mypref", Context.MODE_PRIVATE);
            String sampleRead = myPrefs.getString("receiveMsg", receivedMsg);
            sampleRead = myPrefs.getString("incommingMsg", incomingMsg);
            sampleRead = myPrefs.getString("missedMsg", missedMsg);

            // Rows whose efrom is 'D' are excluded from the scan.
            String sql = "Select msg,usedtype,isused from SMS_MsgLibraryModel where efrom!='D'";
            android.database.Cursor cursor = database.rawQuery(sql, null);

            if (cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    // Prefixing "" turns a null column into the text "null", so the
                    // equalsIgnoreCase checks below never get a null.
                    String msg = ("" + cursor.getString(0));
                    String usedtype = ("" + cursor.getString(1));
                    String isused = ("" + cursor.getString(2));

                    // Among used rows, "outgoing" fills the received text, "incoming" the incoming
                    // text and "missed" the missed text; a later matching row overwrites an
                    // earlier one.
                    if (isused.equalsIgnoreCase("1") && usedtype.equalsIgnoreCase("outgoing")) {
                        receivedText.setText(msg);
                    }
                    if (isused.equalsIgnoreCase("1") && usedtype.equalsIgnoreCase("incoming")) {
                        incomingText.setText(msg);
                    }
                    if (isused.equalsIgnoreCase("1") && usedtype.equalsIgnoreCase("missed")) {
                        missedText.setText(msg);
                    }
                }
            }
            else {
                receivedText.setText(receivedMsg);
                incomingText.setText(incomingMsg);
                missedText.setText(missedMsg);
            }

            cursor.close();

            // All three replies are shown active here, whatever the library scan found, to match
            // the "1" flags just written.
            receivedCheckBox.setChecked(true);
            receivedStatus.setText("Active");
            receivedStatus.setTextColor(getResources().getColor(R.color.color_green));

            incomingCheckBox.setChecked(true);
            incomingStatus.setText("Active");
            incomingStatus.setTextColor(getResources().getColor(R.color.color_green));

            missedCheckBox.setChecked(true);
            missedStatus.setText("Active");
            missedStatus.setTextColor(getResources().getColor(R.color.color_green));

            deviceId = CommonHelper.queryString(database, "Select DEVICEID from USERDATA");
            // The last three values go to usedtypeintI, usedtypeintM and usedtypeintO: incoming
            // row 1,0,0, missed row 0,1,0, outgoing row 0,0,1, and the whatsapp row, which carries
            // the incoming text, also 0,0,1.
            String[] InsertQueryID = {deviceId, CommonHelper.getTodayDisplayDate(), "B", "1", incomingMsg, "0", "self", "whatsapp", "0", "0", "1"};
            String[] InsertQueryID_1 = {deviceId, CommonHelper.getTodayDisplayDate(), "B", "1", incomingMsg, "0", "self", "incoming", "1", "0", "0"};
            String[] InsertQueryID_2 = {deviceId, CommonHelper.getTodayDisplayDate(), "B", "1", receivedMsg, "0", "self", "outgoing", "0", "0", "1"};
            String[] InsertQueryID_3 = {deviceId, CommonHelper.getTodayDisplayDate(), "B", "1", missedMsg, "0", "self", "missed", "0", "1", "0"};
            String sql_ = CommonHelper.queryString(database, "Select usedtype from SMS_MsgLibraryModel");

            // Seeds the four rows only when the library has no usedtype value, read as "0".
            if (sql_.equals("0")) {
                CommonHelper.executeSql(activity, database, "insert into SMS_MsgLibraryModel (authKey, edate, efrom, isused, msg, msgid, type, usedtype,usedtypeintI, usedtypeintM, usedtypeintO) values(?,?,?,?,?,?,?,?,?,?,?)", InsertQueryID);
                CommonHelper.executeSql(activity, database, "insert into SMS_MsgLibraryModel (authKey, edate, efrom, isused, msg, msgid, type, usedtype,usedtypeintI, usedtypeintM, usedtypeintO) values(?,?,?,?,?,?,?,?,?,?,?)", InsertQueryID_1);
                CommonHelper.executeSql(activity, database, "insert into SMS_MsgLibraryModel (authKey, edate, efrom, isused, msg, msgid, type, usedtype,usedtypeintI, usedtypeintM, usedtypeintO) values(?,?,?,?,?,?,?,?,?,?,?)", InsertQueryID_2);
                CommonHelper.executeSql(activity, database, "insert into SMS_MsgLibraryModel (authKey, edate, efrom, isused, msg, msgid, type, usedtype,usedtypeintI, usedtypeintM, usedtypeintO) values(?,?,?,?,?,?,?,?,?,?,?)", InsertQueryID_3);
            }

            /*** set website url in separate ***/
            if (prefs.getBoolean("iswebsite", false)) {
                websiteCheckBox.setChecked(true);
            }
            else {
                websiteCheckBox.setChecked(false);
            }
            try {
                String Dmatter = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).getString(Constant.url, null);
                Dmatter = Dmatter + CommonHelper.queryString(database, "Select MOBILENO from USERDATA");
                websiteText.setText(Dmatter);
            }
            catch (Exception ex) {
            }

            CommonHelper.updateCharCounter(receivedCount, receivedText, null);
            CommonHelper.updateCharCounter(incomingCount, incomingText, null);
            CommonHelper.updateCharCounter(missedCount, missedText, null);
        }
        catch (Exception e) {
            android.widget.Toast.makeText(activity, "setdefaultsms!!! - " + e.getMessage(), android.widget.Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here; it closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
