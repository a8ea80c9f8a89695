/*
 * Shows unsubscribed contacts in a list and lets the user turn the "auto_unsubscribed" preference
 * on or off; MyNotifiService reads that same key. The adapter is built over the shared `contacts`
 * list, so code that changes that list changes what the adapter shows. UnsubscribeExportTask runs
 * with mode 0 on every resume and after request 10 returns RESULT_OK. It runs with mode 1 from the
 * export menu item.
 */
package articulate.mitra.message.whatsappro;

import android.content.Context;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.SearchFilterListener;
import articulate.mitra.message.helper.CommonHelper;

import app.adapter.MultiTypeListAdapter;

import java.util.ArrayList;
import java.util.Objects;

import app.actions.UnsubscribeExportTask;

public class UnsubscribeContactsList extends AppCompatActivity {


    /**
     * Holds this activity so that helpers and the lambda below can refer to it. It is set in
     * onCreate before any of them run.
     */
    public UnsubscribeContactsList context;
    public MultiTypeListAdapter contactsAdapter;
    public RecyclerView recyclerView;
    /**
     * Final, and the adapter receives this same instance, so the list must be changed in place
     * rather than replaced.
     */
    public final ArrayList contacts = new ArrayList<>();
    public Switch unsubscribedSwitch;
    public LinearLayout placeHolderLayout;
    public SQLiteDatabase database;
    public SharedPreferences preferences;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_activity_unsubscribe_contacts_list);
        setTitle( "Unsubscribed Contacts");

        context=this;
        // The field is still null at this point, so CommonHelper gets null and the returned
        // database is stored back in the field.
        database= CommonHelper.openDatabase(database);
        preferences =context.getSharedPreferences(articulate.mitra.message.model.Constant.shared_pref, Context.MODE_PRIVATE);

        progressDialog=new ProgressDialog(context);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage(getResources().getString(R.string.txt_please_wait));
        // requireNonNull turns a missing action bar into a NullPointerException that is caught
        // just below, so the activity still opens, only without the up arrow.
        try {
            ActionBar actionBar = getSupportActionBar();
            Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        }catch (NullPointerException ignored){}

        unsubscribedSwitch=findViewById(R.id.unnsubscribedSW);
        placeHolderLayout=findViewById(R.id.placeHolderLayout);
        recyclerView= findViewById(R.id.groupListview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);

        contactsAdapter=new MultiTypeListAdapter(1,context,contacts);
        recyclerView.setAdapter(contactsAdapter);
        // Restores the stored state, which is false if it was never saved. This runs before the
        // listener is attached, so restoring never writes the preference back.
        unsubscribedSwitch.setChecked(preferences.getBoolean("auto_unsubscribed",false));

        // A click listener fires only on user taps. commit() writes synchronously, so the service
        // sees the new value on its next notification.
        unsubscribedSwitch.setOnClickListener(v -> {
            preferences.edit().putBoolean("auto_unsubscribed",unsubscribedSwitch.isChecked()).commit();
        });

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.w_export, menu);


        MenuItem searchItem = menu.findItem(R.id.search_items);
        SearchView searchView = (SearchView)searchItem.getActionView();
        // Search text goes to SearchFilterListener with mode 16 and this activity.
        searchView.setOnQueryTextListener(new SearchFilterListener(UnsubscribeContactsList.this, 16));
        return super.onCreateOptionsMenu(menu);
    }



    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.export:
                // executeOnExecutor runs the task on the shared thread pool, so it can overlap
                // other AsyncTasks instead of waiting behind them in the serial queue.
                new UnsubscribeExportTask(UnsubscribeContactsList.this, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return true;
            case android.R.id.home: {
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK starts the mode-0 task again. Cancelled or other
        // results are ignored.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                new UnsubscribeExportTask(UnsubscribeContactsList.this, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
       }

    @Override
    public final void onResume() {
        super.onResume();
        // Also runs on the first launch, since onResume follows onCreate, so the mode-0 task runs
        // each time the screen comes to the foreground.
        new UnsubscribeExportTask(UnsubscribeContactsList.this, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
