/*
 * Lists contacts with checkboxes, keeps a live count of how many are ticked, and runs SQL
 * statements against the app database inside a transaction. On resume it starts
 * ImportContactsTask, but only while the contacts list is empty. toggleContact, callable through
 * the ContactListHost interface, flips one item in the adapter's static contactItems list and
 * recounts the whole selection. The floating button and the select-all checkbox both go to
 * DeleteContactsClickListener, with the integers 0 and 1.
 */
package articulate.mitra.message.whatsappro;

import androidx.appcompat.app.AppCompatActivity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ImportContactsTask;
import articulate.mitra.message.activity.SearchFilterListener;
import articulate.mitra.message.helper.SmsDatabaseHelper;
import articulate.mitra.message.helper.CommonHelper;

import app.actions.DeleteContactsClickListener;

import app.adapter.BulkSmsAdapter;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;
import java.util.Iterator;

import app.contacts.ContactListHost;

import app.model.CheckableContact;

/**
 * Screen for choosing contacts with checkboxes. It implements ContactListHost so toggleContact
 * can be called on it.
 */
public class DeleteContactsActivity extends AppCompatActivity implements ContactListHost {
    public RecyclerView recyclerView;
    /**
     * Static, so each onCreate swaps in the newest instance's view and the text can be updated
     * without an instance.
     */
    public static TextView selectedCountText;
    public BulkSmsAdapter contactAdapter;
    public final ArrayList contacts = new ArrayList();
    public ProgressDialog progressDialog;
    public DeleteContactsActivity context;
    public CheckBox selectAllCheckBox;
    public ExtendedFloatingActionButton floatingButton;
    public SQLiteDatabase database;
    /**
     * Rebuilt from scratch by toggleContact rather than adjusted up or down by one.
     */
    public int selectedCount = 0;
    /**
     * Becomes null when the intent lacks group_id, since getStringExtra replaces this empty
     * default.
     */
    public String groupId = "";

    /**
     * Wraps one SQL statement in a transaction: on success it is marked successful, so
     * endTransaction commits it; if execSQL throws, the error is logged and endTransaction runs
     * without the mark, rolling the statement back.
     */
    public static void executeDeleteQuery(DeleteContactsActivity dca, String query) {
        try {
            dca.database.beginTransaction();
            dca.database.execSQL(query);
            dca.database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("deleteQueryErr!!!", "" + e.getMessage());
        } finally {
            dca.database.endTransaction();
        }
    }


    @Override
    public final void toggleContact(String identifier)
    {
        try
        {
            // Walks the adapter's static contactItems and flips only the first item whose id
            // matches; with no match nothing flips, but the count below is still rebuilt.
            Iterator<CheckableContact> it = ((ArrayList<CheckableContact>) BulkSmsAdapter.contactItems).iterator();
            while (true)
            {
                if (!it.hasNext())
                {
                    break;
                }
                CheckableContact item = it.next();
                if (item.id.equals(identifier))
                {
                    item.setSelected(!item.selected);
                    break;
                }
            }
            // No row position is known here, so every row is redrawn.
            contactAdapter.notifyDataSetChanged();
            // Counting the whole list keeps the number right even if items changed elsewhere; for
            // example, three items with two selected show "2 Contacts Selected".
            selectedCount = 0;
            for (CheckableContact item : (ArrayList<CheckableContact>) BulkSmsAdapter.contactItems)
            {
                if (item.selected)
                {
                    selectedCount++;
                }
            }
            selectedCountText.setText(selectedCount + " Contacts Selected");
        }
        catch (Exception ex)
        {
            // Any failure, such as a bad cast of the adapter list, only shows a short toast.
            Toast.makeText(context, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_activity_delete_contacts);
        this.context = this;
        // CommonHelper.openDatabase receives the current field, still null at this point, and its
        // result becomes the database that executeDeleteQuery uses.
        this.database = CommonHelper.openDatabase(this.database);
        new SmsDatabaseHelper(this.context);
        try {
            // Read before the action bar call, so groupId is set even if that call throws.
            this.groupId = getIntent().getStringExtra("group_id");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e2) {
        }
        setTitle("Import List");
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        selectedCountText = (TextView) findViewById(R.id.txtTotal);
        this.selectAllCheckBox = (CheckBox) findViewById(R.id.selectionCheckBox);
        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView);
        this.recyclerView = recyclerView2;
        recyclerView2.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The counter starts at 0 before any contact is loaded or ticked.
        selectedCountText.setText(this.selectedCount + " Contacts Selected");
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) findViewById(R.id.floatingActionButton);
        this.floatingButton = extendedFloatingActionButton;
        extendedFloatingActionButton.bringToFront();
        this.floatingButton.setOnClickListener(new DeleteContactsClickListener(this, 0));
        this.selectAllCheckBox.setOnClickListener(new DeleteContactsClickListener(this, 1));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService("search");
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Query text changes go to SearchFilterListener with the integer 9 for this screen.
        searchView.setOnQueryTextListener(new SearchFilterListener(this, 9));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only that item id closes the screen; every other item goes to the superclass.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Loading only while the list is empty means that returning to the screen keeps the
            // current contents instead of starting another import task.
            if (this.contacts.isEmpty()) {
                new ImportContactsTask(this, 4).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        try {
            finish();
        } catch (Exception e) {
        }
    }
}
