package articulate.mitra.message.whatsappro;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.Toast;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ActionClickListener2;
import articulate.mitra.message.activity.ImportContactsTask;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.SmsDatabaseHelper;
import articulate.mitra.message.model.Constant;

import app.actions.CloseDialogListener;
import app.contacts.task.ContactTask;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Adds typed numbers to a group. The numbers are entered one per line (commas also separate) and
 * are saved with the name "unknown" by ImportContactsTask kind 5.
 */
public class ImportManuallyActivity extends AppCompatActivity {
	public ImportManuallyActivity activity;
	public SQLiteDatabase database;
	public SharedPreferences preferences;
	// Shown by ImportContactsTask's constructor, so it must exist before the import starts.
	public ProgressDialog progressDialog;
	public Spinner groupSpinner;
	public TextInputEditText numbersEditText;
	public ExtendedFloatingActionButton importButton;
	public String groupId = "";
	public String groupName = "";
	// Filled by ContactTask mode 3: group ids, group names and the spinner labels, index 0 being
	// the prompt.
	public final ArrayList names = new ArrayList();
	public final ArrayList numbers = new ArrayList();
	public final ArrayList pending = new ArrayList();
	// The numbers to import, read from numbersEditText.
	public final ArrayList contactList = new ArrayList();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.w_activity_import_manually);
		this.activity = this;
		database = CommonHelper.openDatabase(database);
		new SmsDatabaseHelper(activity);
		preferences = getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);

		try {
			ActionBar supportActionBar = getSupportActionBar();
			Objects.requireNonNull(supportActionBar);
			supportActionBar.setDisplayHomeAsUpEnabled(true);
		} catch (Exception ignored) {
		}
		setTitle("Add Numbers");

		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Contacts Importing ..");
		progressDialog.setCancelable(false);

		groupSpinner = findViewById(R.id.groupSpinner);
		numbersEditText = findViewById(R.id.numbers_edit_text);
		importButton = findViewById(R.id.floatingActionButton);
		importButton.setOnClickListener(v -> importNumbers());

		new ContactTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}

	/**
	 * Reads the typed numbers into contactList and starts the import. Spaces and dashes inside a
	 * number are dropped; empty entries are skipped.
	 */
	public final void importNumbers() {
		if (groupId.equals("")) {
			CommonHelper.Shake(groupSpinner);
			Toast.makeText(activity, "Please Select Group", Toast.LENGTH_SHORT).show();
			return;
		}
		contactList.clear();
		for (String entry : numbersEditText.getText().toString().split("[\\n,;]")) {
			String number = entry.replace(" ", "").replace("-", "").trim();
			if (!number.isEmpty()) {
				contactList.add(number);
			}
		}
		if (contactList.isEmpty()) {
			numbersEditText.setError("Enter Number");
			return;
		}
		new ImportContactsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.w_import_group_menu, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		if (item.getItemId() == R.id.action_addgroup) {
			try {
				final Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(false);
				dialog.setContentView(R.layout.w_dialog_add_group);
				final TextInputEditText groupNameEditText = dialog.findViewById(R.id.groupname_edit_text);
				groupNameEditText.requestFocus();
				dialog.findViewById(R.id.closeImageView).setOnClickListener(new CloseDialogListener(dialog, 0));
				dialog.findViewById(R.id.saveButton).setOnClickListener(new ActionClickListener2(this, groupNameEditText, dialog, 12));
				final Window window = dialog.getWindow();
				window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
				window.setBackgroundDrawableResource(R.color.transparent);
				dialog.show();
			} catch (Exception e) {
				Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
