/*
 * Shows contacts grabbed from a chat or from a group as a checkable list, with a spinner of saved
 * groups to file them under. onCreate wires the RecyclerView to a BulkSmsAdapter that shares the
 * contacts list, fills the spinner from the Wgroup_details table, and then starts an import task
 * on the thread pool to load the contacts. toggleContact is the adapter's callback through
 * ContactListHost: it flips one contact and recounts the selection across the whole list. The
 * boolean "ischat" extra picks the title: a fixed title for chat grabs, or the group_name
 * preference for group grabs.
 */
package articulate.mitra.message.whatsappro;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.SmsDatabaseHelper;
import articulate.mitra.message.model.Constant;

import app.adapter.BulkSmsAdapter;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import app.util.ErrorLogger;

import java.util.ArrayList;
import java.util.Objects;

import app.contacts.ContactListHost;

import app.model.CheckableContact;

/**
 * Activity behind both chat and group grabs; it also serves as the ContactListHost the adapter
 * calls on each tap.
 */
public class GrabbedChatContactsListActivity extends AppCompatActivity implements ContactListHost {

	public Spinner groupSpinner;
	public SQLiteDatabase database;
	public String groupId, groupName;
	public ProgressDialog progressDialog;
	public RecyclerView recyclerView;
	public BulkSmsAdapter adapter;

	public CheckBox selectionCheckBox;
	public TextView selectedCountText;

	public int selectedCount = 0;

	/**
	 * Raw list of CheckableContact handed to BulkSmsAdapter in onCreate. The adapter shares this same
	 * instance, so loaders must fill it in place and never replace it.
	 */
	public final ArrayList<CheckableContact> contacts = new ArrayList();

	/**
	 * These are filled only through clear and add, never reassigned, so adapters and listeners
	 * that captured them keep seeing current data.
	 */
	public final ArrayList selectedContacts = new ArrayList();
	public final ArrayList groupIds = new ArrayList();
	public final ArrayList groupNames = new ArrayList();
	public final ArrayList groupNamesAll = new ArrayList();

	/**
	 * Set to this in onCreate, so listeners and tasks built later can reach the activity through
	 * the field.
	 */
	public GrabbedChatContactsListActivity activity;

	public ArrayList<String> groupList;
	/**
	 * Defaults to true when the starting intent carries no "ischat" extra.
	 */
	public boolean ischat = true;

	public SharedPreferences preferences;

	/**
	 * Wiggles a view as a visual nudge: the rotation pivots on the view's own centre and swings
	 * back and forth five times within the 250 ms run, as set by the CycleInterpolator.
	 */
	public void Shake(View v) {
		final RotateAnimation anim = new RotateAnimation(-5f, 5f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(250);
		anim.setStartOffset(50);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setInterpolator(new CycleInterpolator(5));
		v.startAnimation(anim);
	}

	@Override
	public final void toggleContact(String phoneNo) {
		try {
			for (CheckableContact c : (ArrayList<CheckableContact>) contacts) {
				if (c.id.equals(phoneNo)){
					c.setSelected(!c.selected);
					break;
				}
			}
			adapter.notifyDataSetChanged();
			selectedCount = 0;
			for (CheckableContact n :
					(ArrayList<CheckableContact>) contacts) {
				if (n.selected) selectedCount++;
			}
			selectedCountText.setText(selectedCount + " Contacts Selected");
		} catch (Exception ignored) {}
	}

	/**
	 * Rebuilds the group lists and the spinner from the database; it can be called again to
	 * refresh after a group is added.
	 */
	public final void loadGroups() {
		try {
			groupIds.clear();
		} catch (Exception unused) {
			return;
		}

		try {
			groupNames.clear();
		} catch (Exception unused) {
			return;
		}

		try {
			groupNamesAll.clear();

			Cursor cursor = database.query("Wgroup_details", new String[]{"group_id", "group_name", "group_add_datetime"}, null, null, null, null, null);
			if (cursor.getCount() <= 0) {
				cursor.close();
			} else {
				while (cursor.moveToNext()) {
					try {
						// Concatenating with "" turns a null column into the text "null" instead
						// of storing a null element.
						groupIds.add("" + cursor.getString(cursor.getColumnIndex("group_id")));
						groupNames.add("" + cursor.getString(cursor.getColumnIndex("group_name")));
						groupNamesAll.add("" + cursor.getString(cursor.getColumnIndex("group_name")));
					} catch (Exception e) {
					}
				}
				cursor.close();
			}

			// The placeholder is inserted at index 0 of all three lists, so spinner position i
			// maps to groupIds.get(i); position 0 maps to id "0", meaning no group was chosen.
			// With two stored groups, the spinner shows three entries, and position 2 maps to the
			// second stored id.
			groupNames.add(0, "Select Group");
			groupNamesAll.add(0, "Select Group");
			groupIds.add(0, "0");

			// The spinner is backed by groupNamesAll; groupNames holds the same names in the same
			// order.
			ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, groupNamesAll);
			adapter.setDropDownViewResource(R.layout.w_drpdown_item);
			groupSpinner.setAdapter(adapter);
			// The listener is set after the adapter, so it is attached to the freshly filled list.
			groupSpinner.setOnItemSelectedListener(new app.compat.DispatchingItemSelectedListener(this, 5));
		} catch (Exception ignored) {}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.w_activity_import_contacts);
		this.activity = this;

		// The database must be open before loadGroups runs below, or its query fails and the
		// spinner stays empty.
		database = CommonHelper.openDatabase(database);
		new SmsDatabaseHelper(activity);

		try {
			ActionBar supportActionBar = getSupportActionBar();
			Objects.requireNonNull(supportActionBar);
			supportActionBar.setHomeButtonEnabled(true);
		} catch (Exception ignored) {
		}

		try {
			ischat = getIntent().getBooleanExtra("ischat", true);
		} catch (Exception ignored) {
		}

		preferences = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);

		if (ischat)
			setTitle("Grabbed Contacts List");
		else
			setTitle(preferences.getString("group_name", ""));

		// Configured here but not shown here; the import task and listeners reach it through this
		// public field.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("Loading");
		progressDialog.setMessage(getResources().getString(R.string.txt_please_wait));

		try {
			getSupportActionBar().setHomeButtonEnabled(true);
		} catch (Exception ignored) {
		}

		groupSpinner = findViewById(R.id.groupSpinner);

		recyclerView = findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setHasFixedSize(true);

		selectionCheckBox = findViewById(R.id.selectionCheckBox);
		selectedCountText = findViewById(R.id.txtTotal);

		// The adapter receives the same contacts instance the loaders fill, so
		// notifyDataSetChanged is enough to refresh the rows.
		adapter = new BulkSmsAdapter(activity, contacts, this);
		recyclerView.setAdapter(adapter);

		ExtendedFloatingActionButton floatingActionButton = findViewById(R.id.floatingActionButton);
		// The floating button and the select-all checkbox share one listener class; the codes 0
		// and 1 keep the two actions apart.
		floatingActionButton.setOnClickListener(new app.actions.GrabbedContactsClickListener(this, 0));

		loadGroups();

		selectionCheckBox.setOnClickListener(new app.actions.GrabbedContactsClickListener(this, 1));

		// The import starts last, once the adapter, spinner and count view exist for it to update.
		new app.actions.GrabbedContactsImportTask(this, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.w_contact_import_menu, menu);
		try {
			// A failure to set up search is logged and the menu is still shown.
			SearchView searchView = (SearchView) menu.findItem(R.id.search_items).getActionView();
			searchView.setQueryHint("Enter hint...");
			SearchManager manager = (SearchManager) getSystemService(SEARCH_SERVICE);
			searchView.setSearchableInfo(manager.getSearchableInfo(getComponentName()));
			searchView.setOnQueryTextListener(new articulate.mitra.message.activity.SearchFilterListener(this, 10));
		} catch (Exception e) {
			ErrorLogger.log(e, new StringBuilder(""), "searchViewErr!!!");
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home -> {
				finish();
				return true;
			}
			case R.id.add_group -> {
				// The dialog cannot be dismissed by tapping outside it, so the close icon is the
				// only way out besides saving.
				final Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(false);
				dialog.setContentView(R.layout.w_dialog_add_group);

				final TextInputEditText mEditText = (TextInputEditText) dialog.findViewById(R.id.groupname_edit_text);
				mEditText.requestFocus();
				// The field starts with the stored group_name, so a grabbed group's name is
				// offered as the default name for the new group.
				mEditText.setText(preferences.getString("group_name", ""));

				((ImageView) dialog.findViewById(R.id.closeImageView)).setOnClickListener(new app.compat.ClickDispatcher(26, this, dialog));

				((Button) dialog.findViewById(R.id.saveButton)).setOnClickListener(new articulate.mitra.message.activity.ActionClickListener2(this, mEditText, dialog, 9));

				final Window window = dialog.getWindow();
				// Full width with a transparent background lets the dialog's own layout draw its
				// shape.
				window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
				window.setBackgroundDrawableResource(android.R.color.transparent);

				dialog.show();

				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}
}
