package articulate.mitra.message.whatsappro;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ActionClickListener2;
import articulate.mitra.message.activity.ImportContactsTask;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.SmsDatabaseHelper;

import app.actions.CloseDialogListener;
import app.contacts.task.ContactTask;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Imports the numbers of a text file into a group. The "istext" extra picks a plain text file
 * (true) or a CSV file (false). Each line holds a number, or a name and a number separated by a
 * comma, as the contact list's TXT and CSV exports write them; lines without a number are skipped.
 * ImportContactsTask kind 6 inserts the rows.
 */
public class ImportTextFileActivity extends AppCompatActivity {
	public ImportTextFileActivity activity;
	public SQLiteDatabase database;
	// Built and shown by ImportContactsTask kind 6 while the rows are inserted.
	public ProgressDialog loadingDialog;
	public Spinner groupSpinner;
	public TextView fileNameText;
	public Button chooseFileButton;
	public ExtendedFloatingActionButton importButton;
	public boolean istext = true;
	public String groupId = "";
	public String groupName = "";
	// Filled by ContactTask mode 4: group ids, group names and the spinner labels, index 0 being
	// the prompt.
	public final ArrayList pending = new ArrayList();
	public final ArrayList errors = new ArrayList();
	public final ArrayList skipped = new ArrayList();
	// Names and numbers read from the chosen file, index for index.
	public final ArrayList names = new ArrayList();
	public final ArrayList numbers = new ArrayList();

	public final ActivityResultLauncher<String> filePicker = registerForActivityResult(new ActivityResultContracts.GetContent(), this::readFile);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.w_activity_import_text_file);
		this.activity = this;
		database = CommonHelper.openDatabase(database);
		new SmsDatabaseHelper(activity);

		try {
			ActionBar supportActionBar = getSupportActionBar();
			Objects.requireNonNull(supportActionBar);
			supportActionBar.setDisplayHomeAsUpEnabled(true);
		} catch (Exception ignored) {
		}
		istext = getIntent().getBooleanExtra("istext", true);
		setTitle(istext ? "Import Text File" : "Import CSV File");

		groupSpinner = findViewById(R.id.groupSpinner);
		fileNameText = findViewById(R.id.fileNameTextView);
		chooseFileButton = findViewById(R.id.chooseFileButton);
		chooseFileButton.setOnClickListener(v -> filePicker.launch(istext ? "text/plain" : "text/*"));
		importButton = findViewById(R.id.floatingActionButton);
		importButton.setOnClickListener(v -> importFile());

		new ContactTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}

	/**
	 * Reads the chosen file into names and numbers. Spaces and dashes inside a number are dropped.
	 */
	public final void readFile(Uri uri) {
		if (uri == null) {
			return;
		}
		names.clear();
		numbers.clear();
		try (InputStream stream = getContentResolver().openInputStream(uri)) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split(",");
				if (parts.length == 0) {
					continue;
				}
				String name = parts.length > 1 ? parts[0].trim() : "unknown";
				String number = parts[parts.length > 1 ? 1 : 0].replace(" ", "").replace("-", "").trim();
				if (number.matches("\\+?[0-9]+")) {
					names.add(name.isEmpty() ? "unknown" : name);
					numbers.add(number);
				}
			}
			fileNameText.setText(uri.getLastPathSegment() + " : " + numbers.size() + " Numbers");
		} catch (Exception e) {
			Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	public final void importFile() {
		if (groupId.equals("")) {
			CommonHelper.Shake(groupSpinner);
			Toast.makeText(activity, "Please Select Group", Toast.LENGTH_SHORT).show();
			return;
		}
		if (numbers.isEmpty()) {
			Toast.makeText(activity, "Please Choose a File with Numbers", Toast.LENGTH_SHORT).show();
			return;
		}
		new ImportContactsTask(this, 6).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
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
				dialog.findViewById(R.id.saveButton).setOnClickListener(new ActionClickListener2(this, groupNameEditText, dialog, 13));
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
