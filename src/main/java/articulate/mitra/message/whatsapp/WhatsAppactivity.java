package articulate.mitra.message.whatsapp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.ContactsModel;

import callback.ContactToggle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Sends WhatsApp messages to a list of numbers, each with its own text (the "contactmsg" extra,
 * JSON, from lead sending). Each ticked number is opened in WhatsApp with its text; with the
 * "accessibility_service" pref set, WhatsAppAccessibilityService presses send and comes back,
 * and onResume opens the next number.
 */
public class WhatsAppactivity extends AppCompatActivity {
    public static WhatsAppactivity instance;
    public Context context;
    public ArrayList contacts = new ArrayList();
    public SendContactsAdapter contactAdapter;
    public SharedPreferences preferences;
    public int type;
    /** The next list index to send, or -1 when no sending runs. */
    public int sendIndex = -1;

    /** Whether the user has switched on the app's WhatsAppAccessibilityService. */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) {
            return false;
        }
        ComponentName service = new ComponentName(context, WhatsAppAccessibilityService.class);
        for (String name : enabled.split(":")) {
            if (name.equalsIgnoreCase(service.flattenToString()) || name.equalsIgnoreCase(service.flattenToShortString())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_contacts_list);
        instance = this;
        context = this;
        setTitle("Send WhatsApp");
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        preferences = getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);
        String json = getIntent().getStringExtra("contactmsg");
        type = getIntent().getIntExtra("type", 0);
        if (json != null) {
            contacts = new Gson().fromJson(json, new TypeToken<ArrayList<ContactsModel>>() {
            }.getType());
        }
        ((TextView) findViewById(R.id.txt_count)).setText(contacts.size() + " Numbers");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactAdapter = new SendContactsAdapter(contacts, new ContactToggle(this, 0));
        recyclerView.setAdapter(contactAdapter);
        findViewById(R.id.btn_upload).setVisibility(View.GONE);
        findViewById(R.id.btn_message).setVisibility(View.GONE);
        ((Button) findViewById(R.id.btn_send)).setOnClickListener(v -> startSending());
    }

    public final void startSending() {
        if (!isAccessibilityServiceEnabled(context)) {
            Toast.makeText(context, "Kindly First ON Accessibility Service!!!", Toast.LENGTH_SHORT).show();
            startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
            return;
        }
        sendIndex = 0;
        sendNext();
    }

    /** Opens WhatsApp for the next ticked number from sendIndex; ends the run after the last. */
    public final void sendNext() {
        while (sendIndex < contacts.size() && !((ContactsModel) contacts.get(sendIndex)).isIscheck()) {
            sendIndex++;
        }
        if (sendIndex >= contacts.size()) {
            sendIndex = -1;
            preferences.edit().putBoolean("accessibility_service", false).commit();
            Toast.makeText(context, "Sending finished", Toast.LENGTH_SHORT).show();
            return;
        }
        ContactsModel contact = (ContactsModel) contacts.get(sendIndex);
        sendIndex++;
        String number = contact.getContact().replace("+", "").replace(" ", "");
        if (number.length() == 10) {
            number = "91" + number;
        }
        try {
            preferences.edit().putBoolean("accessibility_service", true).commit();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(preferences.getString("whatsapp", "com.whatsapp"));
            intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + number + "&text=" + URLEncoder.encode("" + contact.getDetails(), "UTF-8")));
            startActivity(intent);
        } catch (Exception e) {
            sendIndex = -1;
            preferences.edit().putBoolean("accessibility_service", false).commit();
            Toast.makeText(context, "App not Installed!!!,\nFirst Install it..", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from WhatsApp after the service sent the message: go on with the next number.
        if (sendIndex > 0) {
            sendNext();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
