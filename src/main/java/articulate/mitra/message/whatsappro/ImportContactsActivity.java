/*
 * Lists device contacts for import with checkboxes, a selected count, a group spinner and search.
 * onCreate sets up the views and starts ImportContactsTask on the thread pool. onResume starts
 * another load only while contacts is still empty. Taps come back through toggleContact, which
 * works on the adapter's static contactItems list, not on this activity's own contacts field. The
 * add-group dialog, floating button and select-all checkbox pass their actions to listener classes
 * chosen by numeric codes.
 */
package articulate.mitra.message.whatsappro;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ActionClickListener2;
import articulate.mitra.message.activity.SearchFilterListener;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.SmsDatabaseHelper;

import app.adapter.BulkSmsAdapter;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Objects;

import app.actions.ImportContactsClickListener;
import app.actions.ImportContactsTask;

import app.contacts.ContactListHost;

import app.model.CheckableContact;

public class ImportContactsActivity extends AppCompatActivity implements ContactListHost {
	/**
	 * Static, so tasks and listeners can set the count text without a reference to the activity;
	 * it holds the view from the last onCreate.
	 */
	public static TextView selectedCountText;
	public final ArrayList contacts = new ArrayList();
	public final ArrayList groupIds = new ArrayList();
	public final ArrayList groupNames = new ArrayList();
	public final ArrayList selectedContacts = new ArrayList();
	public SQLiteDatabase database;
	public String groupIdText;
	public String groupNameText;
	public Spinner groupSpinner;
	public ProgressDialog progressDialog;
	public RecyclerView recyclerView;
	/**
	 * Not assigned in the code shown here, yet toggleContact calls it.
	 */
	public BulkSmsAdapter adapter;
	public CheckBox selectionCheckBox;
	public ImportContactsActivity activity;
	public ExtendedFloatingActionButton addGroupButton;
	public int selectedCount = 0;

	/**
	 * Group id and name start as empty strings, not null, so code reading them before a group is
	 * picked gets "".
	 */
	public ImportContactsActivity() {
		groupIdText = "";
		groupNameText = "";
	}

	@Override
	public final void toggleContact(String contactId) {
		try {
			for (CheckableContact contact : (ArrayList<CheckableContact>) BulkSmsAdapter.contactItems) {
				if (contact.id.equals(contactId)) {
					contact.setSelected(!contact.selected);
					break;
				}
			}
			adapter.notifyDataSetChanged();
			selectedCount = 0;
			for (CheckableContact n : (ArrayList<CheckableContact>) BulkSmsAdapter.contactItems) {
				if (n.selected) selectedCount++;
			}

			selectedCountText.setText(selectedCount + " Contacts Selected");
		} catch (Exception e) {
			Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onBackPressed() {
		// super.onBackPressed already finishes the activity by default; the extra finish() is
		// wrapped so that any error it raises is ignored.
		super.onBackPressed();

		try {
			finish();
		} catch (Exception ignored) {
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.w_activity_import_contacts);
		this.activity = this;

		// CommonHelper receives the current field, which is still null here, and its result
		// becomes the database.
		database = CommonHelper.openDatabase(database);

		new SmsDatabaseHelper(activity);

		try {
			ActionBar supportActionBar = getSupportActionBar();
			Objects.requireNonNull(supportActionBar);
			supportActionBar.setHomeButtonEnabled(true);
		} catch (Exception ignored) {
		}

		setTitle("Import List");

		// Lifts StrictMode checks for the main thread, so disk or network work done there is not
		// reported.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

		selectedCountText = findViewById(R.id.txtTotal);
		groupSpinner = findViewById(R.id.groupSpinner);
		selectionCheckBox = findViewById(R.id.selectionCheckBox);

		recyclerView = findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		// The count starts at zero; toggleContact keeps it current afterwards.
		selectedCountText.setText("0 Contacts Selected");

		addGroupButton = findViewById(R.id.floatingActionButton);
		addGroupButton.bringToFront();
		// Both buttons use ImportContactsClickListener; the codes 0 and 1 choose what each click
		// does.
		addGroupButton.setOnClickListener(new ImportContactsClickListener(this, 0));

		selectionCheckBox.setOnClickListener(new ImportContactsClickListener(this, 1));

		try {
			// The load runs on the thread pool, so it does not wait behind other AsyncTasks. A
			// failure to start is ignored and the list stays empty.
			new ImportContactsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception ignored) {
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_wimportcontacts, menu);
		try {
			SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
			SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
			searchView.setSearchableInfo(manager.getSearchableInfo(getComponentName()));
			searchView.setOnQueryTextListener(new SearchFilterListener(this,12));
		} catch (Exception ignored) {
		}

		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			// Up-navigation closes this screen without saving any selection.
			case android.R.id.home:
				finish();
				return true;

			case R.id.action_addgroup:
				try {
					final Dialog dialog = new Dialog(this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					// Not cancelable, so it closes only through the close icon or the save action.
					dialog.setCancelable(false);
					dialog.setContentView(R.layout.w_dialog_add_group);

					final TextInputEditText mEditText = (TextInputEditText) dialog.findViewById(R.id.groupname_edit_text);
					mEditText.requestFocus();

					dialog.findViewById(R.id.closeImageView).setOnClickListener(new app.compat.ClickDispatcher(28, this, dialog));

					dialog.findViewById(R.id.saveButton).setOnClickListener(new ActionClickListener2(this, mEditText, dialog, 11));

					final Window window = dialog.getWindow();
					window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
					window.setBackgroundDrawableResource(R.color.transparent);

					dialog.show();
				} catch (Exception e) {
					Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
				}

				return true;

			default:
				return super.onOptionsItemSelected(menuItem);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The list is loaded again only while contacts is empty, so returning to the screen keeps
		// the loaded contacts and their checkmarks.
		try {if (contacts.isEmpty()) new ImportContactsTask(this, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);} catch (Exception ignored) {}
	}

}
