package articulate.mitra.message;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.ContactsModel;
import articulate.mitra.message.whatsapp.SendContactsAdapter;

import callback.ContactToggle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import common.SendSmsTask;

import java.util.ArrayList;

/**
 * Sends SMS to a list of numbers, each with its own text: the list comes as JSON in the
 * "contactmsg" extra (lead sending), every number ticked. Ticked numbers are sent through
 * SendSmsTask on the SIM chosen in the settings.
 */
public class SendSMS extends AppCompatActivity {
    public Context context;
    public ArrayList contacts = new ArrayList();
    public SendContactsAdapter contactAdapter;
    public int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_contacts_list);
        context = this;
        setTitle("Send SMS");
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        String json = getIntent().getStringExtra("contactmsg");
        type = getIntent().getIntExtra("type", 0);
        if (json != null) {
            contacts = new Gson().fromJson(json, new TypeToken<ArrayList<ContactsModel>>() {
            }.getType());
        }
        ((TextView) findViewById(R.id.txt_count)).setText(contacts.size() + " Numbers");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactAdapter = new SendContactsAdapter(contacts, new ContactToggle(this, 4));
        recyclerView.setAdapter(contactAdapter);
        ((Button) findViewById(R.id.btn_send)).setOnClickListener(v -> sendChecked());
    }

    public final void sendChecked() {
        ArrayList<ContactsModel> checked = new ArrayList<>();
        for (Object contact : contacts) {
            if (((ContactsModel) contact).isIscheck()) {
                checked.add((ContactsModel) contact);
            }
        }
        if (checked.isEmpty()) {
            Toast.makeText(context, "Select Atleast one Contact number!!!", Toast.LENGTH_SHORT).show();
            return;
        }
        int sim = getSharedPreferences(Constant.shared_pref, MODE_PRIVATE).getInt("simSelection", 0);
        new SendSmsTask(context, checked, 3500L, sim).execute();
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
