/*
 * Shows a checkable list of contacts for a bulk send and keeps the selection count next to the
 * stored sending limits. onCreate opens the database, reads the daily and one-shot limits from
 * shared preferences, sums today's sent count from Wmessage_register, and binds a BulkSmsAdapter
 * over contacts to the RecyclerView. It then starts SelectContactsLoadTask on the thread pool,
 * passing this activity. Listeners built with numeric codes call back into the public dialog
 * methods, and toggleContact flips one entry and recounts. All state is public, so the listeners
 * and the task read and write these fields directly.
 */
package articulate.mitra.message.whatsappro;

import android.content.Context;
import androidx.appcompat.app.AppCompatActivity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.SearchFilterListener;
import articulate.mitra.message.helper.SmsDatabaseHelper;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Constant;

import app.adapter.BulkSmsAdapter;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import app.actions.SelectContactsClickListener;
import app.actions.SelectContactsDialogClickListener;
import app.actions.SelectContactsDialogButtonListener;
import app.actions.SelectContactsLoadTask;
import app.actions.ActionClickListener;

import app.contacts.ContactListHost;

import app.model.CheckableContact;

public class SelectContactsActivity extends AppCompatActivity implements ContactListHost {

    public TextView contactsSelectedTextView;
    public CheckBox selectionCheckBox;
    public SelectContactsActivity context;
    public ProgressDialog progressDialog;
    public BulkSmsAdapter contactsAdapter;
    public RecyclerView groupListView;
    public Spinner groupSpinner,oneShotSpinner;

    /**
     * toggleContact searches and counts contactItems, but it refreshes the adapter that was built
     * over contacts. A toggle therefore shows on screen only if both lists hold the same
     * CheckableContact objects.
     */
    public final ArrayList<CheckableContact> contactItems = new ArrayList<>();
    public final ArrayList<CheckableContact> contacts = new ArrayList<>();
    public final ArrayList selectedItems = new ArrayList<>();
    public final ArrayList pendingItems = new ArrayList<>();
    public final ArrayList sentItems = new ArrayList<>();
    public final ArrayList failedItems = new ArrayList<>();
    public final ArrayList skippedItems = new ArrayList<>();

    /**
     * This list is static, so it is shared by every instance and outlives this activity. Its size
     * is the "Selected Contacts" figure in both limit dialogs.
     */
    public static final ArrayList SELECTED_CONTACTS = new ArrayList<>();

    public SQLiteDatabase database;
    public SharedPreferences preferences;

    public String mode = "";
    public String filter = "";
    public String query = "";
    public int selectedCount = 0;
    public int pendingCount = 0;

    /**
     * These limits are set only in onCreate. A change made in SettingsActivity is seen here only
     * after the activity is created again.
     */
    public int dailyLimit = 0;
    public int oneShotLimit = 0;
    public int sentToday = 0;

    // Groups for the group spinner (ids, names, labels in step) and the contact ranges of the
    // chosen group (labels "1 - 50", values "offset,count" used as the query limit).
    public final ArrayList<String> groupIds = new ArrayList<>();
    public final ArrayList<String> groupNames = new ArrayList<>();
    public final ArrayList<String> groupLabels = new ArrayList<>();
    public final ArrayList<String> rangeLabels = new ArrayList<>();
    public final ArrayList<String> rangeValues = new ArrayList<>();
    public String groupId = "";
    public String groupName = "";
    /**
     * This is the query limit before any range is picked, an offset of 0 and a count of 0.
     */
    public String queryLimit = "0,0";
    public int contactCount = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_activity_select_contacts);
        setTitle("Select Contacts");
        // context must be set before the database helper and the progress dialog below use it.
        context = this;
        // openDatabase receives the current field, which is still null here, and its return value
        // becomes the database used for every query in this class.
        database = CommonHelper.openDatabase(database);
        // The helper is built and dropped at once, so only the work done in its constructor
        // matters here.
        new SmsDatabaseHelper(context);
        // permitAll lifts StrictMode's thread checks, so the rawQuery below runs on the main
        // thread without a policy violation.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage(getResources().getString(R.string.txt_please_wait));

        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }

        preferences = context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        // The limits are stored as strings and parsed here, with defaults of 100 and 50 when the
        // key is absent. A non-numeric stored value throws here, outside any try.
        dailyLimit = Integer.parseInt(preferences.getString("daily_message_limits", "100"));
        oneShotLimit = Integer.parseInt(preferences.getString("one_shot_limits", "50"));

        // Number of messages registered as sent today
        int todaySent = 0;
        // Both BETWEEN bounds are the same yyyy-MM-dd string, so only rows dated exactly today
        // match. SUM yields a single row, and the loop keeps its value. Any query failure leaves
        // todaySent at 0.
        try {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()).toString();
            Cursor cursor = database.rawQuery("SELECT SUM(register_sent) FROM Wmessage_register WHERE register_date BETWEEN '"
                    + today + "' AND '" + today + "'", null);
            todaySent = 0;
            while (cursor.moveToNext()) {
                todaySent = cursor.getInt(0);
            }
        } catch (Exception e) {
        }
        sentToday = todaySent;

        groupSpinner = (Spinner) findViewById(R.id.groupSpinner);
        oneShotSpinner = (Spinner) findViewById(R.id.oneShotSpinner);

        groupListView = (RecyclerView) findViewById(R.id.groupListview);
        // Orientation 1 is vertical and false means not reversed.
        groupListView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        groupListView.setVisibility(View.VISIBLE);
        groupListView.setHasFixedSize(true);
        selectionCheckBox = (CheckBox) findViewById(R.id.selectionCheckBox);
        contactsSelectedTextView = (TextView) findViewById(R.id.contactsSelectedTextView);
        // The activity is passed as the ContactListHost, the interface whose toggleContact method
        // is implemented at the end of this class.
        contactsAdapter = new BulkSmsAdapter(context, contacts, this);
        groupListView.setAdapter(contactsAdapter);

        ExtendedFloatingActionButton passwordEditTextField_btn = (ExtendedFloatingActionButton) findViewById(R.id.add_button);
        // The same listener class serves the add button (code 0) and the select checkbox (code 1),
        // and the code tells the two apart.
        passwordEditTextField_btn.setOnClickListener(new SelectContactsClickListener(this,0));
        SelectContactsLoadTask task = new SelectContactsLoadTask(this);
        // executeOnExecutor runs the load on the thread pool instead of the serial default, so it
        // does not wait behind other AsyncTasks.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        selectionCheckBox.setOnClickListener(new SelectContactsClickListener(this,1));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_setting_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        // Code 14 selects this screen's filter behaviour inside the shared SearchFilterListener.
        searchView.setOnQueryTextListener(new SearchFilterListener(this,14));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_settings) {
            // Settings opens over this screen, but this screen keeps its parsed limits until
            // onCreate runs again.
            startActivity(new Intent(context, SettingsActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Builds a non-cancelable, untitled dialog (window feature 1 is no-title). The two mode
     * buttons share rbSms and differ only by code 0 or 1. Layout -1 by -2 is match-parent width
     * and wrap-content height. Any exception is swallowed, and then no dialog appears.
     */
    public final void showModeDialog() {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(1);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.w_dialog_mode_option);

            RadioButton rbWhats = (RadioButton) dialog.findViewById(R.id.rbwhats);
            RadioButton rbSms = (RadioButton) dialog.findViewById(R.id.rbsms);
            ImageView closeImageView = (ImageView) dialog.findViewById(R.id.closeImageView);
            closeImageView.setOnClickListener(new ActionClickListener(2,SelectContactsActivity.this,dialog));
            Button mode1Button = (Button) dialog.findViewById(R.id.mode1Button);
            mode1Button.setOnClickListener(new SelectContactsDialogClickListener(SelectContactsActivity.this,dialog,rbSms,0));
            Button mode2Button = (Button) dialog.findViewById(R.id.mode2Button);
            mode2Button.setOnClickListener(new SelectContactsDialogClickListener(SelectContactsActivity.this,dialog,rbSms,1));
            Window window = dialog.getWindow();
            window.setLayout(-1, -2);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Only shows the message, and the caller decides when the limit is exceeded. With dailyLimit
     * 100, sentToday 95 and 10 selected, it reads "Limit : 100", "Today Sent : 95", "Selected
     * Contacts : 10". Button codes 0 and 1 go to the same listener class.
     */
    public final void showDailyLimitExceeded() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("Limits Exceeded ");
            String str = "Daily Limits is exceeded \nLimit : " + dailyLimit;
            String str2 = str + "\nToday Sent : " + sentToday;
            builder.setMessage( str2 + "\nSelected Contacts : " + SELECTED_CONTACTS.size());
            builder.setPositiveButton("OK",  new SelectContactsDialogButtonListener(this,0));
            builder.setNeutralButton("Settings",  new SelectContactsDialogButtonListener(this,1));
            builder.create().show();
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the daily dialog, this one is not wrapped in a try, so a failure here reaches the
     * caller.
     */
    public final void showOneShotLimitExceeded() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Limits Exceeds ");
        String str = "One Shot Limits is Exceeds \nLimit : " + oneShotLimit;
        builder.setMessage( str + "\nSelected Contacts : " + SELECTED_CONTACTS.size());
        builder.setPositiveButton("OK", new SelectContactsDialogButtonListener(this,2));
        builder.create().show();
    }

    /**
     * Matches by id and flips only the first hit. It then recounts the whole list instead of
     * adjusting the count by one. For example, with 3 contacts and 1 selected, toggling an
     * unselected one shows "2 Contacts Selected". An id with no match changes nothing but still
     * recounts. A null id on an item throws, and the catch hides it.
     */
    @Override
    public final void toggleContact(String contact) {
        try {
            Iterator<CheckableContact> it = contactItems.iterator();
            while (it.hasNext()) {
                CheckableContact next = it.next();
                if (next.id.equals(contact)) {
                    next.setSelected(!next.selected);
                    break;
                }
            }
            contactsAdapter.notifyDataSetChanged();
            selectedCount = 0;
            for (CheckableContact next2 : contactItems) {
                if (next2.selected) {
                    selectedCount++;
                }
            }
            String str = selectedCount + " Contacts Selected";
            contactsSelectedTextView.setText(str);
        } catch (Exception e) {
        }
    }
}
