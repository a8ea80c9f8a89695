/*
 * Lets the user create or edit one auto-reply chatbot row in the Wchat_bot SQLite table. onCreate
 * binds the widgets of a layout it shares with the welcome-message screen, sets defaults and
 * attaches listeners. If the launching intent carries CHATBOT_ID, loadChatbot fills the form from
 * that row. The fields sendTo, whatsappType, status, timeType and days hold the current choices:
 * loadChatbot sets them and SaveButton writes them. SaveButton validates the form, builds
 * ContentValues, inserts or updates depending on whether chatbotId is set, and then closes the
 * screen.
 */
package articulate.mitra.message.whatsappro;

import androidx.appcompat.app.AppCompatActivity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.actions.AddChatbotCheckedListener;
import app.actions.TimePickerClickListener;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Constant;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;

public class AddChatbot extends AppCompatActivity {

    public RadioGroup sentToGroup, statusGroup, messageTypeGroup, keyGroup;

    public CheckBox sundayCheckBox,mondayCheckBox,tuesdayCheckBox,wednesdayCheckBox,thursdayCheckBox,fridayCheckBox,saturdayCheckBox;

    public TextInputEditText keywordEdit,messageEdit,nameEdit;

    public TextInputEditText timeFromEdit,timeToEdit;

    /**
     * Defaults for a new chatbot: "com.whatsapp" corresponds to key1RB and "0:1" to allRB. days is
     * rebuilt from the checkboxes on every save.
     */
    public String whatsappType ="com.whatsapp",sendTo = "0:1",days = "";

    /**
     * timeType "1" pairs with the full-day 00:00 to 23:59 range that onCreate puts in the time
     * fields.
     */
    public String status = "INACTIVE",timeType = "1";

    public AddChatbot activity;

    public LinearLayout buttonLayout,chatbotKeywordLayout,chatbotNameLayout;

    public ProgressDialog progressDialog;

    public SQLiteDatabase database;

    public Calendar calendar;

    /**
     * Null means add mode. A non-null value is the row id taken from the intent, and it makes
     * SaveButton update instead of insert.
     */
    public String chatbotId = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout is shared with the welcome-message editor, so the steps below reveal the
        // name, keyword and message-type views and hide the delay field.
        setContentView(R.layout.w_activity_add_welcome_message);

        // getSupportActionBar can return null; the catch lets the screen open without an up arrow.
        try {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        } catch (Exception e) {

        }

        activity = this;

        database = CommonHelper.openDatabase(database);

        calendar = Calendar.getInstance();

        progressDialog = new ProgressDialog(activity);

        progressDialog.setTitle("Loading");

        progressDialog.setMessage(getResources().getString(R.string.txt_please_wait));

        activity.getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);

        timeFromEdit =findViewById(R.id.time_from_edit_text);

        timeToEdit =findViewById(R.id.time_to_edit_text);

        // Full-day defaults; loadChatbot replaces them when the stored row has a time range.
        timeFromEdit.setText("00:00");

        timeToEdit.setText("23:59");

        nameEdit = findViewById(R.id.name_text);

        keywordEdit = findViewById(R.id.keyword_text);

        messageEdit =findViewById(R.id.message_edit_text);

        sentToGroup =  findViewById(R.id.sentToRG);

        statusGroup = findViewById(R.id.statusRG);

        buttonLayout = findViewById(R.id.buttonLayout);

        messageTypeGroup = findViewById(R.id.messageTypeRG);

        messageTypeGroup.setVisibility(View.VISIBLE);

        keyGroup = findViewById(R.id.keyRG);

        sundayCheckBox = (CheckBox) findViewById(R.id.sunCheckBox);

        mondayCheckBox = (CheckBox) findViewById(R.id.monCheckBox);

        tuesdayCheckBox = (CheckBox) findViewById(R.id.tueCheckBox);

        wednesdayCheckBox = (CheckBox) findViewById(R.id.wedCheckBox);

        thursdayCheckBox = (CheckBox) findViewById(R.id.thuCheckBox);

        fridayCheckBox = (CheckBox) findViewById(R.id.friCheckBox);

        saturdayCheckBox = (CheckBox) findViewById(R.id.satCheckBox);

        // The status default is set before any listener is attached, so this selection is not
        // reported to one.
        statusGroup.check(R.id.disableRB);

        chatbotKeywordLayout =findViewById(R.id.chatbotkeyword_lay);

        chatbotNameLayout =findViewById(R.id.chatbotname_lay);

        chatbotKeywordLayout.setVisibility(View.VISIBLE);

        chatbotNameLayout.setVisibility(View.VISIBLE);

        TextInputLayout inputLayout =  findViewById(R.id.delay_edit_text_lay);

        inputLayout.setVisibility(View.GONE);

        messageEdit.setText("");

        days = "";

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

        // Each radio group gets its own AddChatbotCheckedListener, built with this activity and a
        // distinct index from 0 to 3, so one listener class serves all four groups.
        sentToGroup.setOnCheckedChangeListener(new AddChatbotCheckedListener(this, 0));

        statusGroup.setOnCheckedChangeListener(new AddChatbotCheckedListener(this, 1));

        keyGroup.setOnCheckedChangeListener(new AddChatbotCheckedListener(this, 2));

        messageTypeGroup.setOnCheckedChangeListener(new AddChatbotCheckedListener(this, 3));

        // Taps on the start field go to a TimePickerClickListener with index 0, and taps on the
        // end field to one with index 1.
        timeFromEdit.setOnClickListener(new TimePickerClickListener(this,0));

        timeToEdit.setOnClickListener(new TimePickerClickListener(this,1));

        // The listeners are already attached, so each check call below and in loadChatbot reaches
        // them when it changes a group's selection.
        try {

            // getStringExtra returns null when the extra is absent, which selects add mode.
            chatbotId = getIntent().getStringExtra("CHATBOT_ID");

            if (chatbotId != null) {

                setTitle("Edit Chatbot");

                loadChatbot();

            } else {

                setTitle("Add New ChatBot");

                statusGroup.check(R.id.disableRB);

                sentToGroup.check(R.id.allRB);

                keyGroup.check(R.id.key1RB);

                messageTypeGroup.check(R.id.textRB);

            }

        } catch (Exception e) {

            // Any exception while reading the intent or loading falls back to the add title, even
            // if chatbotId was already set.
            setTitle("Add New ChatBot");
        }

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

    /**
     * Rebuilds days from the checkboxes, then validates days, name, keyword and message in that
     * order, stopping at the first problem. It then writes the row and closes the screen.
     */
    public void SaveButton(View view) {

        try {

            // Example: with Monday and Friday checked and labels "Mon" and "Fri", days becomes
            // "Mon,Fri,", and the trailing comma is stored as is.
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

            // When no box is checked, days stays empty and nothing is written.
            if(days.isEmpty()) {

                Toast.makeText(getApplicationContext(), "Please select at least one day", Toast.LENGTH_LONG).show();

                return;

            }

            // setError plus requestFocus points at the first empty field only, so a single error
            // shows per tap.
            if(nameEdit.getText().toString().isEmpty()){

                nameEdit.setError("Please Enter Name"); nameEdit.requestFocus(); return;

            }

            else  if(keywordEdit.getText().toString().isEmpty()){

                keywordEdit.setError("Please Enter Keyword"); keywordEdit.requestFocus(); return;

            }

            else if(messageEdit.getText().toString().isEmpty()){

                messageEdit.setError("Please Enter Message"); messageEdit.requestFocus(); return;

            }

            ContentValues values = new ContentValues();

            values.put("chatbot_name", nameEdit.getText().toString());

            values.put("chatbot_send_to", sendTo);

            values.put("chatbot_whatsapp_type", whatsappType);

            values.put("chatbot_keywords", "" + keywordEdit.getText().toString());

            values.put("chatbot_message", messageEdit.getText().toString());

            values.put("chatbot_days", days);

            values.put("chatbot_time_type", timeType);

            values.put("chatbot_time_from",timeFromEdit.getText().toString());

            values.put("chatbot_time_to",timeToEdit.getText().toString());

            values.put("chatbot_status", status);

            // A null id inserts a new row; any other id updates the row whose chatbot_id matches.
            if(chatbotId == null){

                database.insert("Wchat_bot", null, values);

                Toast.makeText(getApplicationContext(), "New ChatBot Added Successfully", Toast.LENGTH_LONG).show();


            } else {

                // parseInt throws on a non-numeric id. The catch below then toasts the exception
                // message, nothing is written, and the screen stays open.
                database.update("Wchat_bot", values, "chatbot_id=" + Integer.parseInt(chatbotId), null);

                Toast.makeText(getApplicationContext(), "ChatBot Updated Successfully", Toast.LENGTH_LONG).show();

            }

            finish();

        } catch (Exception e) {

            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /* Load Chatbot Detail */

    public final void loadChatbot() {

        // Queries by bound id and copies each returned row into the form and the choice fields.
        // With several matching rows the last one wins; with none, the onCreate values stay.
        try {

            Cursor cursor;

            cursor = database.query("Wchat_bot", new String[]{"chatbot_id", "chatbot_name", "chatbot_send_to",
                            "chatbot_whatsapp_type", "chatbot_keywords", "chatbot_message", "chatbot_days", "chatbot_time_type",
                            "chatbot_time_from", "chatbot_time_to", "chatbot_saved_numbers", "chatbot_send_count", "chatbot_status"},
                    "chatbot_id=?", new String[]{chatbotId}, null, null, null);

            while (cursor.moveToNext()) {

                // The nested try blocks make an error skip only the steps after it. For example, a
                // null days column throws at contains, leaving the three text fields filled but
                // the rest of that row unread.
                try {

                    nameEdit.setText(cursor.getString(cursor.getColumnIndex("chatbot_name")));

                    keywordEdit.setText(cursor.getString(cursor.getColumnIndex("chatbot_keywords")));

                    messageEdit.setText(cursor.getString(cursor.getColumnIndex("chatbot_message")));

                    days = cursor.getString(cursor.getColumnIndex("chatbot_days"));

                    // This is a substring match: a box is checked when its label occurs anywhere
                    // in the stored list. Boxes are never unchecked here.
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

                    timeType =  cursor.getString(cursor.getColumnIndex("chatbot_time_type"));

                    // "1" means the whole day, "2" a stored time range
                    if(timeType.equals("1")){

                        // The message-type group doubles as the time-mode selector: textRB for
                        // timeType "1" and buttonRB for "2". Any other value changes neither the
                        // group nor the time fields.
                        messageTypeGroup.check(R.id.textRB);

                        timeFromEdit.setText("00:00");
                        timeToEdit.setText("23:59");

                    } else if(timeType.equals("2")){

                        messageTypeGroup.check(R.id.buttonRB);

                        timeFromEdit.setText(cursor.getString(cursor.getColumnIndex("chatbot_time_from")));

                        timeToEdit.setText(cursor.getString(cursor.getColumnIndex("chatbot_time_to")));

                    }

                    sendTo = cursor.getString(cursor.getColumnIndex("chatbot_send_to"));

                    // "0:1" selects allRB, "0" individualRB and "1" groupRB. Any other value
                    // leaves the group unchanged, while sendTo still keeps the stored text.
                    if (sendTo.equals("0:1")) {

                        sentToGroup.check(R.id.allRB);

                    } else if (sendTo.equals("0")) {

                        sentToGroup.check(R.id.individualRB);

                    } else if (sendTo.equals("1")) {

                        sentToGroup.check(R.id.groupRB);

                    }

                    try {

                        whatsappType = cursor.getString(cursor.getColumnIndex("chatbot_whatsapp_type"));

                        // "com.whatsapp" selects key1RB and "com.whatsapp.w4b" key2RB; other
                        // values select neither.
                        if (whatsappType.equals("com.whatsapp")) {

                            keyGroup.check(R.id.key1RB);

                        } else if (whatsappType.equals("com.whatsapp.w4b")) {

                            keyGroup.check(R.id.key2RB);

                        }

                        try {

                            status = cursor.getString(cursor.getColumnIndex("chatbot_status"));

                            // A null status is treated like INACTIVE. An unknown value keeps the
                            // group's current selection.
                            if (status == null || status.equals("INACTIVE")) {

                                statusGroup.check(R.id.disableRB);

                            } else if (status.equals("ACTIVE")) {

                                statusGroup.check(R.id.enableRB);
                            }

                        } catch (Exception e) {

                        }

                    } catch (Exception e) {

                    }

                } catch (Exception e) {

                }

            }

        } catch (Exception e){

        }

    }


}
