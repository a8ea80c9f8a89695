/*
 * Starting screen for grabbing a group's numbers. It resets the shared preference flags, shows
 * which WhatsApp package is stored, and hands the start button to a dispatcher. A process outside
 * this class is expected to fill the static contacts list and set "accessibility_service_group".
 * onResume then moves on to GrabbedChatContactsListActivity in group mode.
 */
package articulate.mitra.message.whatsappro;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import articulate.mitra.message.R;
import articulate.mitra.message.model.Constant;

import app.util.ErrorLogger;

import java.util.ArrayList;

public class GroupGrabberActivity extends AppCompatActivity {

	/**
	 * Static, so it outlives this activity and can be filled by code running outside it; onResume
	 * only reads it.
	 */
	public static final ArrayList contacts = new ArrayList();

	public RadioButton waGeneralRadio, waBusinessRadio;

	public GroupGrabberActivity activity;

	public SharedPreferences preferences;
	/**
	 * Written to the "whatsapp" preference once a grab succeeds; nothing in this class changes it
	 * from its default.
	 */
	public String whatsAppPackage = "com.whatsapp";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.w_activity_group_grabber);

		setTitle("Grab Group Numbers");

		try {
			getSupportActionBar().setHomeButtonEnabled(true);
		} catch (Exception ignored) {
		}

		activity = this;
		preferences = getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		// Clears the flags and group data left from an earlier run, so that onResume does not
		// treat stale state as a finished grab. commit writes them at once, before the start
		// button can be used.
		editor.putBoolean("accessibility_service_group", false);
		editor.putBoolean("accessibility_service", false);
		editor.putBoolean("super_group_sender", false);

		editor.putString("group_contacts", "");
		editor.putString("group_name", "");
		editor.commit();

		waGeneralRadio = findViewById(R.id.waGeneralRadio);
		waBusinessRadio = findViewById(R.id.waBusinessRadio);

		// The stored package decides which radio button starts checked; any value other than
		// "com.whatsapp", including a missing one after the default, selects the business option.
		if (preferences.getString("whatsapp", "com.whatsapp").equals("com.whatsapp"))
			waGeneralRadio.setChecked(true);
		else
			waBusinessRadio.setChecked(true);

		((Button) findViewById(R.id.startButton)).setOnClickListener(new app.dialog.ClickDispatcher(this, 16));
	}

	@Override
	public final void onDestroy() {
		// The two accessibility flags are cleared even when leaving without a result, so a later
		// screen does not see them still set.
		super.onDestroy();
		try {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("accessibility_service_group", false);
			editor.putBoolean("accessibility_service", false);
			editor.commit();
		} catch (Exception e) {
			ErrorLogger.log(e, new StringBuilder(""), "onDestroyErr!!!");
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onResume() {
		super.onResume();

		try {
			// The flag means a grab has finished. With an empty list the user sees a toast, and
			// the flag stays set, so every resume shows the toast again until this screen is left.
			if (preferences.getBoolean("accessibility_service_group", false)) {
				if (contacts.isEmpty()) {
					Toast.makeText(getApplicationContext(), "Contacts are not found", Toast.LENGTH_LONG).show();
				} else {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("whatsapp", whatsAppPackage);
					// Flags are cleared before the next screen starts, so coming back does not
					// repeat the handoff.
					editor.putBoolean("accessibility_service_group", false);
					editor.putBoolean("accessibility_service", false);
					editor.commit();
					Intent intent = new Intent(activity, GrabbedChatContactsListActivity.class);
					// false makes the list screen use the group_name preference as its title.
					intent.putExtra("ischat", false);
					startActivity(intent);
					finish();
				}
			}
		} catch (Exception ignored) {
		}
	}
}
