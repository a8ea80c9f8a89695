package articulate.mitra.message.whatsappro;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.MessageReportClickListener;
import app.adapter.LeadsAdapter;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ImportContactsTask;
import articulate.mitra.message.activity.SearchFilterListener;
import articulate.mitra.message.helper.CommonHelper;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The campaign send history: the rows of Wmessage_register between startDate and endDate
 * (yyyy-MM-dd, today at first), with the total of messages sent. The filter dialog picks today,
 * yesterday or a custom period.
 */
public class MessageReportList extends AppCompatActivity {

    public MessageReportList activity;
    public ProgressDialog progressDialog;
    public SQLiteDatabase database;
    public RecyclerView reportListView;
    public LeadsAdapter adapter;
    public final ArrayList reports = new ArrayList<>();
    public LinearLayout placeHolderLayout;
    public TextView dateSelectionTextView, totalSentTextView;
    public Dialog dialog;

    // calendar is the "from" date of the filter and selectionCalendar the "to" date.
    public Calendar calendar, selectionCalendar;
    public String startDate, endDate;
    public int year, month, day;

    // The chosen period: 0 today, 1 yesterday, 2 custom.
    public int reportCount = 0;
    // Sum of register_sent over the listed rows.
    public int totalSent = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_activity_message_report_list);
        setTitle("Message Report");
        activity = this;
        database = CommonHelper.openDatabase(database);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage(getResources().getString(R.string.txt_please_wait));
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ignored) {
        }
        calendar = Calendar.getInstance();
        selectionCalendar = Calendar.getInstance();
        startDate = CommonHelper.getCurrentDateOnly();
        endDate = startDate;
        dateSelectionTextView = findViewById(R.id.dateSelectionTextView);
        dateSelectionTextView.setText("Today");
        totalSentTextView = findViewById(R.id.totalSentTextView);
        placeHolderLayout = findViewById(R.id.placeHolderLayout);
        reportListView = findViewById(R.id.reportListview);
        reportListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        reportListView.setHasFixedSize(true);
        adapter = new LeadsAdapter(activity, reports, activity, 2);
        reportListView.setAdapter(adapter);
        ImageView filterImageView = findViewById(R.id.filterImageView);
        filterImageView.setOnClickListener(new MessageReportClickListener(this, 0));
        new ImportContactsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_setting_menu, menu);
        try {
            menu.findItem(R.id.action_settings).setVisible(false);
            SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
            searchView.setOnQueryTextListener(new SearchFilterListener(this, 13));
        } catch (Exception ignored) {
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
