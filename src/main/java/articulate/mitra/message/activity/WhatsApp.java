/*
 * Lists contacts for WhatsApp messaging in a RecyclerView and filters them by name from an
 * action-bar search. onCreate starts a DataLoadTask, code 4, to load the data. The search view's
 * SearchFilterListener, code 6, passes query text to filterContacts. That method rebuilds
 * filteredContacts from contacts and swaps the list into the adapter.
 */
package articulate.mitra.message.activity;

import android.app.SearchManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui3.WhatsAppContactAdapter;
import articulate.mitra.message.R;
import articulate.mitra.message.model.ContactGeterSeter;

import java.util.ArrayList;
import java.util.Objects;

public class WhatsApp extends AppCompatActivity {
    /**
     * Full list used as the source for every filter pass. filteredContacts holds the current
     * subset.
     */
    public final ArrayList<ContactGeterSeter> contacts = new ArrayList<>();
    public RecyclerView recyclerView;
    public Cursor cursor;
    public ArrayList<ContactGeterSeter> filteredContacts;
    public ContactGeterSeter selectedContact;
    public WhatsAppContactAdapter adapter;
    public String selectedNumber;
    public WhatsApp activity;
    public String searchQuery;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp);
        this.activity = this;
        setTitle("WhatsApp Contacts");
        try {
            ActionBar actionBar = getSupportActionBar();
            Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        }catch (Exception ignored){}
        recyclerView = findViewById(R.id.recyclerView);
        SearchView searchBar1 = findViewById(R.id.search_bar1);
        // The in-layout search bar is hidden. Searching uses the action-bar SearchView created in
        // onCreateOptionsMenu.
        searchBar1.setVisibility(View.GONE);

        ArrayList<Integer> customerIDListAttachment = new ArrayList<>();
        try {
            // An exception thrown while creating or starting the task is shown as a toast with its
            // message.
            new DataLoadTask(this, activity,4).execute(new String[0]);
        }catch (Exception e){
            Toast.makeText(activity, "WhatsApp_err!!! - "+e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Connect the SearchView to the SearchManager
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Handle search events
        searchView.setOnQueryTextListener(new SearchFilterListener(this,6));
        return true;
    }

    /**
     * Copies each contact whose lowercased name contains searchQuery into a new list. The query
     * itself is not lowercased, so "ra" matches "Ravi" but "Ra" does not, and an empty query
     * matches every contact. Matches are new objects carrying the name, number and checked flag.
     * The result replaces the adapter's static list and refreshes it. If the adapter is still
     * null, the exception is silently dropped.
     */
    public static void filterContacts(WhatsApp activity, String searchQuery) {
        try {
            activity.filteredContacts = new ArrayList<>();
            for (int i = 0; i < activity.contacts.size(); i++) {
                if (activity.contacts.get(i).getName().toUpperCase().toLowerCase().contains(searchQuery)) {
                    activity.selectedContact = new ContactGeterSeter();
                    activity.selectedContact.setName(activity.contacts.get(i).getName());
                    activity.selectedContact.setNumber(activity.contacts.get(i).getNumber());
                    activity.selectedContact.setChecked(activity.contacts.get(i).getChecked());
                    activity.filteredContacts.add(activity.selectedContact);
                }

            }

            // contacts is assigned as a static field, so the adapter's data is shared across
            // instances, not held per adapter.
            WhatsAppContactAdapter.contacts = activity.filteredContacts;
            activity.adapter.notifyDataSetChanged();
        } catch (Exception ignored) { }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow is handled here, and it closes the screen. Other items go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }return super.onOptionsItemSelected(item);
    }
}
