/*
 * Lists saved leads from the local SQLite table Leadtable in a RecyclerView under the "Old Leads"
 * title, with a search box in the action bar. onCreate opens the database through CommonHelper,
 * makes sure the table exists, wires the list and the static count label, and then starts DataTask
 * to load the rows. A SearchFilterListener created with tag 4 receives the search text. The count
 * label is static, so it can be reached without holding this screen instance.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LeadsAdapter;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;

import java.util.ArrayList;
import java.util.Objects;

public class LeadList extends AppCompatActivity {
    public LeadList activity;
    public SQLiteDatabase database;
    public RecyclerView recyclerView;
    public LeadsAdapter adapter;
    public final CommonHelper helper = new CommonHelper();
    public final ArrayList items = new ArrayList<>();
    public static TextView leadCountView;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_videos);

        // Lifts every StrictMode check for the main thread, so disk and network work started from
        // this thread does not raise policy violations.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        activity = this;
        // The field is still null here; the helper's return value becomes the database that every
        // later step uses.
        database = CommonHelper.openDatabaseQuietly(database);

        setTitle("Old Leads");
        try {
            ActionBar actionBar = getSupportActionBar();
            Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        } catch (Exception ignored) {
        }

        // Create the lead table when it cannot be queried
        try {
            // The select works only as an existence probe. If Leadtable is missing, rawQuery
            // throws, and the catch below creates the table with its seven TEXT columns. A
            // negative count also leads to creation.
            Cursor cursor = database.rawQuery("Select * from Leadtable ", null);
            if (cursor != null && cursor.getCount() < 0) {
                cursor.close();
                try {
                    // Creation errors are swallowed, for example when the table already exists, so
                    // the screen still opens.
                    database.execSQL("CREATE TABLE Leadtable(Name TEXT,Mobile TEXT,userid TEXT,Address TEXT,keywords TEXT,Location TEXT,Date TEXT)");
                } catch (Exception ignored) {
                }
            } else if (cursor != null) cursor.close();
        } catch (Exception e) {
            try {
                database.execSQL("CREATE TABLE Leadtable(Name TEXT,Mobile TEXT,userid TEXT,Address TEXT,keywords TEXT,Location TEXT,Date TEXT)");
            } catch (Exception ignored) {
            }
        }

        try {
            leadCountView = findViewById(R.id.leadcount);
            leadCountView.setVisibility(View.VISIBLE);
            recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            // Reverse layout together with stack-from-end draws the adapter's last item at the
            // top, and the list opens scrolled to that item.
            layoutManager.setReverseLayout(true);
            layoutManager.setStackFromEnd(true);
            recyclerView.setLayoutManager(layoutManager);

            // DataTask gets this screen and an empty argument array; filling the adapter is left
            // to the task.
            new DataTask(activity, new String[0]).execute(new String[0]);
        } catch (Exception e) {
            // Any failure while wiring the views only shows the exception message, and the screen
            // stays open with an empty list.
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);

        MenuItem myActionMenuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) myActionMenuItem.getActionView();

        searchView.setQueryHint("Enter hint...");
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Query text from the search view goes to SearchFilterListener with tag 4.
        searchView.setOnQueryTextListener(new SearchFilterListener(this, 4));

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate arrives here and closes the screen.
        if (id == android.R.id.home) {
            finish();  //go back.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
