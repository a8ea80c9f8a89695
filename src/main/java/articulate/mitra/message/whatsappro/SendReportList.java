/*
 * Shows send results in a RecyclerView, offers a search box, and offers an export action. The
 * adapter is created once in onCreate with view type 3 over the static MessageActivity.contacts
 * list, so this screen displays whatever that list holds. Search text goes to SearchFilterListener
 * with code 15, and the export item starts ImportContactsTask with this activity on the thread
 * pool.
 */
package articulate.mitra.message.whatsappro;

import androidx.appcompat.app.AppCompatActivity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ImportContactsTask;
import articulate.mitra.message.activity.SearchFilterListener;

import app.adapter.MultiTypeListAdapter;

public class SendReportList extends AppCompatActivity  {

    public SendReportList context;
    public ProgressDialog progressDialog;
    public MultiTypeListAdapter reportAdapter;
    public RecyclerView reportListView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_activity_send_report_list);
        setTitle("Sent Report List");
        context = this;
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage(getResources().getString(R.string.txt_please_wait));

        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }

        reportListView = (RecyclerView) findViewById(R.id.reportListview);
        reportListView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        reportListView.setVisibility(View.VISIBLE);
        reportListView.setHasFixedSize(true);
        // The list belongs to MessageActivity and is not copied here. Changes to it appear only
        // when this adapter is notified.
        reportAdapter = new MultiTypeListAdapter(3,context, MessageActivity.contacts);
        reportListView.setAdapter(reportAdapter);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.w_export, menu);
        try {
            // If the search item or its searchable info is missing, the catch leaves the menu
            // without working search but still returns it.
            final SearchView searchView = (SearchView) menu.findItem(R.id.search_items).getActionView();
            searchView.setQueryHint("Enter hint...");
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setOnQueryTextListener(new SearchFilterListener(this,15));
        } catch (Exception e) {

        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.export) {
            // The task gets this activity so it can reach its fields. It runs on the thread pool
            // rather than the serial executor.
            ImportContactsTask task = new ImportContactsTask(SendReportList.this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
