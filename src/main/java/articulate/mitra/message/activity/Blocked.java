/*
 * Activity that shows a blocked-numbers list and lets the user add numbers to it. onCreate opens
 * the app's SQLite file read-write, sets up a vertical RecyclerView and hands the floating button
 * to a ClickDispatcher with selector 4. showAddNumberDialog builds the entry dialog, and its Save
 * and Cancel buttons go to separate listeners. onResume starts a BlockedLoadTask every time the
 * screen returns, picking its mode from whether the static blockedNumbers map, shared by every
 * instance, already holds entries.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;

import app.dialog.ClickDispatcher;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Blocked extends AppCompatActivity {
	public Blocked blockedActivity;
	/**
	 * Static, so its contents outlive this activity instance and are seen by the next one;
	 * onResume only checks whether it is empty.
	 */
	public static final HashMap blockedNumbers = new HashMap();
	public ArrayList blockedItems;
	public RecyclerView recyclerView;
	public FloatingActionButton addButton;
    public SQLiteDatabase database;
    public ImageView emptyIcon;

    public final String blockType = "block";

    public final CommonHelper databaseHelper = new CommonHelper();

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blocked);
		blockedActivity = this;
		try{
            // A failed open is only logged, which leaves database null for anything that reads it
            // later.
            database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite",null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch (Exception e){
            e.printStackTrace();
        }
		try {
			// requireNonNull throws when the theme gives no action bar; the empty catch then just
			// leaves the Up arrow off.
			Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {

		}
		setTitle("Blocked List");
		blockedItems = new ArrayList();
		addButton = findViewById(R.id.floating_blocklist);
		addButton.setVisibility(View.VISIBLE);
		recyclerView = findViewById(R.id.recyclerview);
		final RelativeLayout blockIconLayout = findViewById(R.id.block_icon_lay);
		emptyIcon = findViewById(R.id.bcl_emt_icon);

		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerView.setVisibility(View.VISIBLE);
		recyclerView.setHasFixedSize(true);

		addButton.setOnClickListener(new ClickDispatcher(this, 4));
	}

	public final void showAddNumberDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setIcon(R.drawable.ic_400x400_icon);
		final LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setPadding(10, 0, 10, 0);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		final TextView editText = new EditText(this);
		// LengthFilter stops typing past 10 characters; shorter numbers are not rejected here.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		// 3 = InputType.TYPE_CLASS_PHONE
		editText.setInputType(3);
		editText.setTextColor(Color.BLACK);
		linearLayout.addView(editText);
		alertDialogBuilder.setTitle("Smart SMS");
		alertDialogBuilder.setMessage("Enter 10 Digit Mobile Number For Block List ");
		alertDialogBuilder.setView(linearLayout);
		alertDialogBuilder.setNegativeButton("CANCEL", new BlockedDialogListener(this,2));
		// The Save listener gets the EditText itself, so it reads the number when Save is clicked
		// rather than when the dialog is built.
		alertDialogBuilder.setPositiveButton("Save", new DialogClickListener(0,this,editText));
		alertDialogBuilder.show();
	}


    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
    	switch(menuItem.getItemId()) {
			case android.R.id.home:
                finish();
                return true;
			default:
                return super.onOptionsItemSelected(menuItem);
		}
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
			// Mode 1 when the shared map is empty, mode 0 when it already has entries; this runs
			// on every resume, including the first one after onCreate.
			if (blockedNumbers.isEmpty()) {
				new BlockedLoadTask(this, blockedActivity,1).execute();
			} else {
				new BlockedLoadTask(this, blockedActivity,0).execute();
			}
        } catch (Exception e) {
        	// A failure starting the task shows its message in a toast; the empty-string prefix
        	// turns a null message into the text null.
        	Toast.makeText(blockedActivity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
    }
}
