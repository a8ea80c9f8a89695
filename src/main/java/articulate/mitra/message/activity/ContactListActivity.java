/*
 * A contact picker screen with a search box in its options menu. onCreate sets the layout and
 * title, enables the action bar's up button, opens the app's SQLite file read-write into database,
 * hides the app bar and starts a DataLoadTask. The menu's SearchView sends its text to a
 * SearchFilterListener. filterContacts reads the contacts field, writes the matches to the static
 * MainListAdapter.contacts and notifies the adapter held in the adapter field, so adapter must be
 * set before a search runs.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui3.MainListAdapter;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.ContactGeterSeter;

import com.google.android.material.appbar.AppBarLayout;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ContactListActivity extends AppCompatActivity {
    /**
     * Raw list whose elements filterContacts casts to ContactGeterSeter; nothing in this class
     * adds to it.
     */
    public final ArrayList contacts = new ArrayList();
    public RecyclerView recyclerView;
    public MainListAdapter adapter;
    public Cursor cursor;
    public final String contactType = "contact";
    public String title;
    public String query;
    public SQLiteDatabase database;
    public ContactListActivity activity;
    public ContactGeterSeter selectedContact;
    /**
     * Replaced with a new list on every filter call, so it only ever holds the latest search's
     * matches.
     */
    public ArrayList filteredContacts;
    public final CommonHelper utils = new CommonHelper();

    public ContactListActivity() {
        new HashMap<>();
    }

    // Copies every contact whose name contains the text into the filtered list and refreshes the adapter.
    public static void filterContacts(ContactListActivity activity, String text) {
        try {
            // Any exception from here on, such as a null adapter, ends the filter silently.
            activity.filteredContacts = new ArrayList<>();
            for (int i = 0; i < activity.contacts.size(); i++) {
                ContactGeterSeter contact = (ContactGeterSeter) activity.contacts.get(i);
                // The name is lowercased but the search text is not, so "Office" matches "off" but
                // not "Off".
                if (contact.getName().toUpperCase().toLowerCase().contains(text)) {
                    // Each match is a fresh copy of name, number and checked state, so the
                    // filtered entries are separate from those in contacts; selectedContact ends
                    // up holding the last match.
                    activity.selectedContact = new ContactGeterSeter();
                    activity.selectedContact.setName(contact.getName());
                    activity.selectedContact.setNumber(contact.getNumber());
                    activity.selectedContact.setChecked(contact.getChecked());
                    activity.filteredContacts.add(activity.selectedContact);
                }
            }
            RecyclerView.Adapter currentAdapter = activity.adapter;
            // The list goes into a static field of MainListAdapter rather than into this adapter
            // instance, and is then shown by notifying the adapter.
            MainListAdapter.contacts = activity.filteredContacts;
            currentAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        this.activity = this;
        setTitle("Contact List");

        try {
            ActionBar toolbar = getSupportActionBar();
            // Throws when there is no support action bar, which skips the up-button setup.
            Objects.requireNonNull(toolbar);
            toolbar.setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }

        try {
            // On failure the stack trace is printed and database stays null.
            this.database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", (SQLiteDatabase.CursorFactory)null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((AppBarLayout)this.findViewById(R.id.appBarLay1)).setVisibility(View.GONE);
        // The load task started below receives this activity twice and the code 1.
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recyclerview);
        ArrayList contactList = new ArrayList();
        (new DataLoadTask(this, this.activity, 1)).execute(new String[0]);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView)searchMenuItem.getActionView();
        SearchManager searchManager = (SearchManager)this.getSystemService(Context.SEARCH_SERVICE);
        // Search settings come from this activity's own component entry.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        searchView.setOnQueryTextListener(new SearchFilterListener(this,2));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // A match with this fixed item id closes the activity and consumes the event; any other
        // item goes to the default handling.
        if (item.getItemId() == 16908332) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
