/*
 * Lists saved groups from the app's SQLite file, with a total counter, a search box and a button
 * for adding a group. onCreate opens the database and sets up the views. onResume runs a
 * DataLoadTask each time, which also refreshes the list after returning from another screen. The
 * add-group dialog and the search box give their actions to listeners built with this activity and
 * a numeric code.
 */
package articulate.mitra.message.whatsappro;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.SearchFilterListener;
import articulate.mitra.message.activity.DataLoadTask;
import articulate.mitra.message.activity.ActionClickListener2;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.SmsDatabaseHelper;

import app.adapter.MultiTypeListAdapter;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import app.dialog.ClickDispatcher;
import java.util.ArrayList;
import java.util.Objects;

public class GroupList extends AppCompatActivity {
	/**
	 * Created in the constructor and never reassigned, so loaders can fill it while holding the
	 * same reference.
	 */
	public final ArrayList groups;
	public SQLiteDatabase database;

	public GroupList activity;
	/**
	 * Static, so code holding no reference to the activity can update the total; it keeps the view
	 * of the last GroupList created.
	 */
	public static TextView totalText;
	public RecyclerView recyclerView;
	/**
	 * Not assigned in this class; it is reached through this public field.
	 */
	public MultiTypeListAdapter groupsLoader;

	public ExtendedFloatingActionButton addGroupButton;
	
	public GroupList() {
		new CommonHelper();
		groups = new ArrayList();
	}

	/**
	 * Opens the non-cancelable dialog for naming a new group. Any failure while building it shows
	 * the exception message in a toast instead of crashing.
	 */
	public final void showAddGroupDialog() {
		try {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.w_dialog_add_group);

			final TextInputEditText et = dialog.findViewById(R.id.groupname_edit_text);
			et.requestFocus();

			dialog.findViewById(R.id.closeImageView).setOnClickListener(new app.compat.ClickDispatcher(27, this, dialog));

			dialog.findViewById(R.id.saveButton).setOnClickListener(new ActionClickListener2(this, et, dialog, 10));

			final Window window = dialog.getWindow();
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			// A transparent window background lets the dialog layout's own shape show through.
			window.setBackgroundDrawableResource(R.color.transparent);

			dialog.show();
		} catch (Exception e) {
			Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.w_content_group_list);
		this.activity = this;

		try {
			// The file is opened by an absolute path with flag 0, which is
			// SQLiteDatabase.OPEN_READWRITE. If opening fails the stack trace is printed and
			// database stays null, so later queries through it will fail.
			database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		new SmsDatabaseHelper(activity);

		try {
			ActionBar supportActionBar = getSupportActionBar();
			Objects.requireNonNull(supportActionBar);
			supportActionBar.setHomeButtonEnabled(true);
		} catch (Exception ignored) {
		}
		
		setTitle("Group List");

		// Allows disk and network work on the main thread without StrictMode violations, for every
		// activity sharing this thread from now on.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

		totalText = findViewById(R.id.txtTotal);

		recyclerView = findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		
		// Only the label is set here; the count is left for the load that starts in onResume.
		totalText.setText("Total Groups : ");

		addGroupButton = findViewById(R.id.floatingActionButton);
		// Raised above its siblings so the list cannot cover the button.
		addGroupButton.bringToFront();

		addGroupButton.setOnClickListener(new ClickDispatcher(this, 17));
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_main, menu);
		// Unlike the other screens there is no try/catch here, so a missing search item or
		// SearchManager throws out of menu creation.
		SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
		SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchView.setSearchableInfo(manager.getSearchableInfo(getComponentName()));
		searchView.setOnQueryTextListener(new SearchFilterListener(this,11));

		// Returning true shows the menu without asking the superclass.
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else
			return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// execute uses AsyncTask's default serial executor, so a reload started on each resume
		// waits for any earlier task to finish. Start failures are ignored.
		try {new DataLoadTask(this, 0).execute(new String[0]);} catch (Exception ignored) {}
	}
}
