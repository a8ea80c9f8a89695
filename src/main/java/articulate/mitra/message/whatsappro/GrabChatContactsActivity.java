/*
 * Prepares and watches a chat-contact grab. onCreate resets related flags in the app's shared
 * preferences, preselects the general or business radio from the stored package name, and hands
 * the start button to ClickDispatcher. Nothing here performs the grab. Instead, each resume checks
 * the chat_contacts_grab flag and the static grabbedContacts list. When the flag is set and the
 * list has entries, the screen clears the flags and replaces itself with
 * GrabbedChatContactsListActivity, marked with ischat. onDestroy clears the same two flags, so a
 * pending grab does not carry over once the screen is gone.
 */
package articulate.mitra.message.whatsappro;

import android.content.Context;
import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import articulate.mitra.message.R;
import articulate.mitra.message.model.Constant;

import app.dialog.ClickDispatcher;

import java.util.ArrayList;

public class GrabChatContactsActivity extends AppCompatActivity  {
    public GrabChatContactsActivity activity;
    public SharedPreferences preferences;
    public RadioButton businessRadio,generalRadio;
    public String whatsappPackage = "com.whatsapp" ;
    /**
     * Static and final, so one list object lives for the whole process; nothing in this file
     * clears it, so its entries outlast any single instance.
     */
    public static final ArrayList grabbedContacts = new ArrayList();

    @Override
    public final void onBackPressed() {
        // Back only works while group_contacts is empty; onCreate empties it, so back stays
        // enabled unless something else writes a value there.
        if (preferences.getString("group_contacts", "").equals(""))
            super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_activity_chat_grabber);
        setTitle("Grab Chat Contacts");
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e2) {
        }
        this.activity = this;
        SharedPreferences preferences2 = getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        this.preferences = preferences2;
        SharedPreferences.Editor editor = preferences2.edit();
        // commit writes synchronously, so the reset is stored before the rest of onCreate runs;
        // chat_contacts_grab is not among these keys and is cleared in onResume and onDestroy
        // instead.
        editor.putBoolean("accessibility_service_group", false);
        editor.putBoolean("accessibility_service", false);
        editor.putBoolean("super_group_sender", false);
        editor.putString("group_contacts", "");
        editor.putString("group_name", "");
        editor.commit();
        this.generalRadio = (RadioButton) findViewById(R.id.waGeneralRadio);
        this.businessRadio = (RadioButton) findViewById(R.id.waBusinessRadio);
        // A missing whatsapp preference defaults to com.whatsapp, so only a stored value other
        // than that selects the business radio.
        if (this.preferences.getString("whatsapp", "com.whatsapp").equals("com.whatsapp")) {
            this.generalRadio.setChecked(true);
        } else {
            this.businessRadio.setChecked(true);
        }
        ((Button) findViewById(R.id.startButton)).setOnClickListener(new ClickDispatcher(this, 15));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        // No menu is inflated here; the superclass result decides whether a menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (this.preferences.getBoolean("chat_contacts_grab", false)) {
                // With the flag set but no contacts, it only toasts and returns, leaving the flag
                // set so the next resume checks again.
                if (grabbedContacts.size() <= 0) {
                    Toast.makeText(this.activity, "Contacts are not found", Toast.LENGTH_LONG).show();
                    return;
                }
                SharedPreferences.Editor editor = this.preferences.edit();
                // The flags are cleared before the next screen starts, so a later resume of this
                // screen does not redirect a second time.
                editor.putBoolean("chat_contacts_grab", false);
                editor.putBoolean("accessibility_service", false);
                editor.commit();
                Intent intent = new Intent(this.activity, GrabbedChatContactsListActivity.class);
                intent.putExtra("ischat", true);
                startActivity(intent);
                // Finishing removes this screen, so back from the grabbed list does not return
                // here.
                finish();
            }
        } catch (Exception e2) {
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // preferences is null if onCreate failed before assigning it; the catch covers that case
        // as well as any commit failure.
        try {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putBoolean("chat_contacts_grab", false);
            editor.putBoolean("accessibility_service", false);
            editor.commit();
        } catch (Exception e2) {
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only that item id closes the screen; other items go to the superclass.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
