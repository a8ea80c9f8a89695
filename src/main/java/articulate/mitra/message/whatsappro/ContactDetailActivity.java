/*
 * Shows one contact from the Wcontacts_details table, chosen by the contact_id extra, with edit,
 * delete, call, message and chat actions sent to ContactActionListener by integer code. onCreate
 * reads the extras, wires the buttons and runs ImportContactsTask; onResume calls loadContact,
 * which fills the text views and subscribedFlag. showEditDialog builds an edit dialog prefilled
 * from those views and that flag, with a group spinner listing groupNames and positioned through
 * groupIds, and hands its widgets to SaveContactListener.
 */
package articulate.mitra.message.whatsappro;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ImportContactsTask;
import articulate.mitra.message.helper.SmsDatabaseHelper;
import articulate.mitra.message.helper.CommonHelper;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

import app.actions.ContactActionListener;
import app.actions.ContactDeleteListener;
import app.actions.SaveContactListener;
import app.compat.ClickDispatcher;
import app.compat.DispatchingItemSelectedListener;

import java.util.ArrayList;
import java.util.Objects;

public class ContactDetailActivity extends AppCompatActivity {
	public ContactDetailActivity activity;
	public TextView nameText;
	public TextView numberText;
	public TextView groupNameText;
	public TextView subscribeText;
	public Button editButton;
	public Button deleteButton;
	public ImageView messageImage;
	public ImageView whatsappImage;
	public ImageView callImage;
	
	/**
	 * Filled from the intent extras in onCreate; without extras they keep these empty strings, and
	 * loadContact then matches only a contact whose id is empty.
	 */
	public String groupId= "";
	public String groupName = "";
	public String contactId = "";
	public SQLiteDatabase database;

	/**
	 * groupIds and groupNames must line up by index: the spinner lists groupNames but takes its
	 * initial position from groupIds.
	 */
	public final ArrayList<String> groupIds = new ArrayList<>();
	public final ArrayList<String> groupNames = new ArrayList<>();
	public final ArrayList<String> groupLabels = new ArrayList<>();
	/**
	 * Set by loadContact, true only for status "ACTIVE"; the edit dialog's subscribe switch starts
	 * from it.
	 */
	public boolean subscribedFlag=true;

	public ContactDetailActivity() {
		new CommonHelper();
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.w_activity_contacts_details);
		activity=this;
		database = CommonHelper.openDatabase(database);
		new SmsDatabaseHelper(activity);
		try {
			Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				groupId = extras.getString("contact_group_id");
				groupName =extras.getString("contact_group_name");
				contactId=extras.getString("contact_id");
			}
		} catch (Exception ignored) {
		}

		this.setTitle("Contact Info");
		// permitAll disables every StrictMode thread check for the main thread from here on.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		nameText = findViewById(R.id.userNameTextView);
		numberText=findViewById(R.id.contactNumberTextView);
		groupNameText=findViewById(R.id.groupNameTextView);
		subscribeText=findViewById(R.id.subscribeTextView);
		editButton = findViewById(R.id.editButton);
		deleteButton=findViewById(R.id.deleteButton);

		callImage=findViewById(R.id.callImageView);
		messageImage=findViewById(R.id.messageImageView);
		whatsappImage=findViewById(R.id.whatsappImageView);

		editButton.setOnClickListener(new ContactActionListener(this,0));

		deleteButton.setOnClickListener(new ContactActionListener(this,1));
		// Delete reacts both to a short click (code 1) and to a long click with its own listener.
		deleteButton.setOnLongClickListener(new ContactDeleteListener(this));
		callImage.setOnClickListener(new ContactActionListener(this,2));
		messageImage.setOnClickListener(new ContactActionListener(this,3));
		whatsappImage.setOnClickListener(new ContactActionListener(this,4));
		// execute() uses the serial executor, unlike ChatbotList, which runs the same task on the
		// thread pool.
		new ImportContactsTask(this).execute();

	}
	/**
	 * moveToNext moves onto the first row, then the loop walks to the end; each row overwrites the
	 * same views, so the last matching row wins. An error in one row skips the rest of that row's
	 * fields, but the loop goes on.
	 */
	public final void loadContact() {
		try {
			String[] strings = {"contact_id", "contact_name", "contact_number", "contact_group_id", "contact_group_name", "contact_status", "contact_add_datetime"};
			Cursor cursor = database.query("Wcontacts_details", strings, "contact_id=?", new String[]{contactId}, null, null, null);
			cursor.moveToNext();
			if (cursor.getCount() > 0) {
				while (!cursor.isAfterLast()) {
					try {
						nameText.setText(cursor.getString(cursor.getColumnIndex("contact_name")));
						numberText.setText(cursor.getString(cursor.getColumnIndex("contact_number")));
						groupNameText.setText(cursor.getString(cursor.getColumnIndex("contact_group_name")));
						// Any status other than exactly "ACTIVE" counts as unsubscribed.
						if (cursor.getString(cursor.getColumnIndex("contact_status")).equals("ACTIVE")) {
							subscribedFlag=true;
							subscribeText.setText("Subscribed");
						} else {
							subscribedFlag=false;
							subscribeText.setText("Unsubscribed");
						}
					} catch (Exception ignored) {
					}
					cursor.moveToNext();
				}
			}
			cursor.close();

		} catch (Exception e) {
			Toast.makeText(activity, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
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
	public final void onBackPressed() {
		super.onBackPressed();
		try {
			this.finish();
		} catch (Exception ignored) {
		}
	}
	@Override
	public final void onResume() {
		super.onResume();
		try {
			// Reloading on every resume means values changed while the activity was paused are
			// shown when it returns.
			loadContact();
		} catch (Exception ignored) {
		}
	}

	/**
	 * Static and given the activity explicitly; it uses activity.activity as the dialog context,
	 * so it must be called after onCreate has set that field. Any exception shows a toast instead
	 * of the dialog.
	 */
	public static void showEditDialog(ContactDetailActivity activity) {
		try {
			final Dialog dialog = new Dialog(activity.activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Not cancelable, so the dialog can be left only through the listeners on the close
			// image (ClickDispatcher code 25) and the save button.
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.w_dialog_add_contact);
			// set up spinner
			final ArrayAdapter<String> adapterGn = new ArrayAdapter<>(activity.activity, android.R.layout.simple_spinner_item, activity.groupNames);
			adapterGn.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
			final Spinner groupSpinner = dialog.findViewById(R.id.groupSpinner);
			final Switch subscribeSwitch = dialog.findViewById(R.id.subscribeSW);

			groupSpinner.setAdapter(adapterGn);

			// Selections go to DispatchingItemSelectedListener with code 2; the initial position
			// comes from groupIds.indexOf(groupId), which is -1 when the current group is not in
			// the list.
			groupSpinner.setOnItemSelectedListener(new DispatchingItemSelectedListener(activity,2));
			// Set spinner selection
			groupSpinner.setSelection(activity.groupIds.indexOf(activity.groupId));

			// Find views
			final CountryCodePicker ccp = dialog.findViewById(R.id.ccp);
			final TextInputEditText userNameEditText = dialog.findViewById(R.id.contactname_edit_text);
			TextInputEditText numberEditText = dialog.findViewById(R.id.contactnumber_edit_text);

			// Binding the number field to the picker lets setFullNumber below split the one stored
			// number into the picker's country code and the field's remaining digits.
			ccp.registerCarrierNumberEditText(numberEditText);

			userNameEditText.requestFocus();
			// Prefilled from the displayed text views rather than the database, so the dialog
			// starts from whatever loadContact last showed.
			userNameEditText.setText(activity.nameText.getText().toString());
			ccp.setFullNumber(activity.numberText.getText().toString());
			subscribeSwitch.setChecked(activity.subscribedFlag);

			// Close button
			ImageView closeImage = dialog.findViewById(R.id.closeImageView);
			closeImage.setOnClickListener(new ClickDispatcher(25,activity,dialog));
			// Save button
			Button saveButton = dialog.findViewById(R.id.saveButton);
			saveButton.setOnClickListener(new SaveContactListener(activity,groupSpinner,userNameEditText,numberEditText,subscribeSwitch,ccp,dialog));
			Window window = dialog.getWindow();
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width dialog whose height
			// fits its content, on a transparent background.
			window.setLayout(-1, -2);
			window.setBackgroundDrawableResource(R.color.transparent);
			dialog.show();

		}
		catch (Exception e)
		{
			Toast.makeText(activity.activity, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
}
