package articulate.mitra.message.whatsappro;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.model.ContactItem;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Constant;

import com.google.android.material.textfield.TextInputEditText;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Sends a WhatsApp campaign to the contacts picked in SelectContactsActivity (extras group_id and
 * group_name): WhatsApp opens with the message for each number in turn, and when it comes back
 * the contact is marked Sent and the next one follows after the message send gap. At the end the
 * campaign is recorded in Wmessage_register and the send report opens.
 */
public class MessageActivity extends AppCompatActivity {

    // The campaign's recipients with their status; SendReportList shows this list.
    public static final ArrayList contacts = new ArrayList<>();

    public MessageActivity activity;
    public SharedPreferences preferences;
    public SQLiteDatabase database;
    public String groupId, groupName;
    public TextInputEditText messageEditText;
    public CheckBox unsubscribeCheckBox;
    public TextView progressTextView;
    public String messageTemplate = "";
    public int currentIndex = 0;
    public int sentCount = 0;
    // True while a contact's chat is open in WhatsApp.
    public boolean sending = false;
    public boolean recorded = true;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_activity_message);
        activity = this;
        preferences = getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);
        database = CommonHelper.openDatabase(database);
        groupId = getIntent().getStringExtra("group_id");
        groupName = getIntent().getStringExtra("group_name");
        setTitle("" + groupName);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ignored) {
        }
        contacts.clear();
        contacts.addAll(SelectContactsActivity.SELECTED_CONTACTS);
        messageEditText = findViewById(R.id.message_edit_text);
        unsubscribeCheckBox = findViewById(R.id.unsubscribeCheckBox);
        progressTextView = findViewById(R.id.progressTextView);
        progressTextView.setText("0 / " + contacts.size());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void TemplatesButton(View view) {
        startActivity(new Intent(activity, TemplatesList.class));
    }

    public void SendButton(View view) {
        messageTemplate = messageEditText.getText().toString();
        if (messageTemplate.equals("")) {
            messageEditText.setError("Please Enter Message Here");
            return;
        }
        if (unsubscribeCheckBox.isChecked()) {
            messageTemplate = messageTemplate + "\nYou can unsubscribe to future messages by replying UNSUBSCRIBE here.";
        }
        sendToContact(currentIndex);
    }

    /**
     * Opens WhatsApp with the message for the contact at index; past the last contact the
     * campaign ends.
     */
    public final void sendToContact(int index) {
        if (index >= contacts.size()) {
            finishCampaign();
            return;
        }
        recorded = false;
        ContactItem contact = (ContactItem) contacts.get(index);
        progressTextView.setText((index + 1) + " / " + contacts.size());
        try {
            Intent intent = buildIntent(contact);
            intent.setPackage(preferences.getString("whatsapp", "com.whatsapp"));
            sending = true;
            startActivity(intent);
        } catch (Exception e) {
            sending = false;
            contact.status = "Failed";
            Toast.makeText(activity, "App not Installed!!!,\nFirst Install it..", Toast.LENGTH_LONG).show();
            finishCampaign();
        }
    }

    public Intent buildIntent(ContactItem contact) throws Exception {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + contact.number.replace("+", "")
                + "&text=" + URLEncoder.encode(messageTemplate, "UTF-8")));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sending) {
            // Back from WhatsApp: this contact is done, the next follows after the send gap.
            sending = false;
            ((ContactItem) contacts.get(currentIndex)).status = "Sent";
            sentCount++;
            currentIndex++;
            int gap = Integer.parseInt(preferences.getString("message_send_gap", "600"));
            handler.postDelayed(() -> sendToContact(currentIndex), gap);
        }
    }

    public final void finishCampaign() {
        sending = false;
        record();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("accessibility_service", false);
        editor.commit();
        startActivity(new Intent(activity, SendReportList.class));
        finish();
    }

    /**
     * One Wmessage_register row per campaign; the daily limit counts register_sent of today's rows.
     */
    public final void record() {
        if (recorded) {
            return;
        }
        recorded = true;
        ContentValues values = new ContentValues();
        values.put("register_message", messageTemplate);
        values.put("register_contacts", "" + contacts.size());
        values.put("register_sent", sentCount);
        values.put("register_whatsapp_type", preferences.getString("whatsapp", "com.whatsapp"));
        values.put("register_date", CommonHelper.getCurrentDateOnly());
        values.put("register_datetime", CommonHelper.getCurrentDateTime());
        database.insert("Wmessage_register", null, values);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // A campaign left half way still counts what was sent.
        if (sentCount > 0) {
            record();
        }
        super.onDestroy();
    }
}
