/*
 * Shows a contact list screen, optionally limited to one group named in the launching intent, and
 * offers dialogs for editing that group, exporting, and further import and export options.
 * onCreate opens the SQLite file, reads group_id and group_name from the extras, wires the views
 * and starts ContactsLoadTask on the thread pool; onResume starts another load each time the
 * screen returns to the foreground. Dialog buttons hand this activity to shared listener classes
 * built with different integer arguments, and those classes receive its public fields such as
 * database, groupId and the lists. addContact writes one name and mobile number into the device
 * contacts provider as a single batch.
 */
package articulate.mitra.message.whatsappro;

import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ActionClickListener2;
import articulate.mitra.message.activity.SearchFilterListener;
import articulate.mitra.message.helper.SmsDatabaseHelper;
import articulate.mitra.message.helper.CommonHelper;

import app.adapter.MultiTypeListAdapter;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import app.dialog.ActionClickListener;
import java.util.ArrayList;

import app.actions.ContactsListClickListener;
import app.actions.ContactsLoadTask;
import app.actions.ContactsOptionsListener;
import app.actions.DeleteLongClickListener;

public class ContactsList extends AppCompatActivity {
    public RecyclerView recyclerView;
    public MultiTypeListAdapter contactsAdapter;
    public ExtendedFloatingActionButton floatingButton;
    public boolean selectionActive = false;
    /**
     * True only when the launching intent carried a non-empty group_id; stays false for the plain
     * list and when reading the extras fails.
     */
    public boolean hasGroupId = false;
    public Spinner groupSpinner;
    /**
     * The lists are public so the listener and task classes that are handed this activity can
     * reach them directly.
     */
    public final ArrayList contactList = new ArrayList();
    /**
     * Set to this in onCreate and null before that, so showMoreOptionsDialog and the dialogs must
     * only run after creation.
     */
    public ContactsList context;
    /**
     * Stays null if opening the file throws, because the exception is only printed.
     */
    public SQLiteDatabase database;
    public String searchQuery = "";
    public String groupId = "", groupName = "";
    /**
     * Static, so each onCreate replaces it with the newest instance's view, and code without an
     * instance reference can still update the total.
     */
    public static TextView totalContactsText;
    public final ArrayList groupMembers = new ArrayList();
    public final ArrayList importedContacts = new ArrayList();
    public final ArrayList exportedContacts = new ArrayList();

    public ContactsList() {
        new CommonHelper();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_contacts_list);
        this.context = this;
        // A failure here is only printed, and anything that uses database later sees null.
        try {
            this.database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", (SQLiteDatabase.CursorFactory) null, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new SmsDatabaseHelper(this.context);
        // The action bar call comes first in the same try, so if it throws, the extras are never
        // read and the group fields keep their empty defaults.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Intent defaults = getIntent();
            Bundle extras = defaults.getExtras();
            if (extras != null) {
                // If extras exist but lack group_id, groupId becomes null and the equals below
                // throws; the empty catch swallows it, so hasGroupId stays false.
                this.groupId = extras.getString("group_id");
                this.groupName = extras.getString("group_name");
                if (!this.groupId.equals("")) {
                    this.hasGroupId = true;
                }
            }
        } catch (Exception e2) {
        }
        setTitle("Contact List");
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        totalContactsText = (TextView) findViewById(R.id.txtTotal);
        this.groupSpinner = (Spinner) findViewById(R.id.groupSpinner);
        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView);
        this.recyclerView = recyclerView2;
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setHasFixedSize(true);
        totalContactsText.setText("Total Contacts : ");
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) findViewById(R.id.floatingActionButton);
        this.floatingButton = extendedFloatingActionButton;
        // Raised above the list so the button is not drawn under the scrolling rows.
        extendedFloatingActionButton.bringToFront();
        // The same listener class is built with different integers for different controls: 1 here
        // and 0 on the group dialog's delete button.
        this.floatingButton.setOnClickListener((View.OnClickListener) new ContactsListClickListener(this, 1));
        // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of waiting on
        // the default serial executor; onResume follows onCreate, so a fresh start also launches
        // the load in onResume.
        new ContactsLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wcontact_list, menu);
        SearchManager searchManager = (SearchManager) getSystemService("search");
        // The search action view gets this activity's searchable info, and its text changes go to
        // SearchFilterListener with the integer 8.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchFilterListener(this, 8));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow in the action bar closes the screen.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        if (itemId == R.id.action_edit) {
            // The group id and name are copied into locals now, so the dialog's listeners get the
            // values as they were when the dialog opened.
            String currentGroupId = this.groupId;
            String currentGroupName = this.groupName;
            try {
                Dialog dialog = new Dialog(this.context);
                dialog.requestWindowFeature(1);
                // Not cancelable, so back presses and touches outside the dialog do not dismiss
                // it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.w_dialog_edit_group);
                TextInputEditText groupNameText = (TextInputEditText) dialog.findViewById(R.id.groupname_edit_text);
                groupNameText.setText(currentGroupName);
                groupNameText.requestFocus();
                ((ImageView) dialog.findViewById(R.id.closeImageView)).setOnClickListener(new ContactsOptionsListener(this, dialog, 1));
                ((Button) dialog.findViewById(R.id.saveButton)).setOnClickListener(new ActionClickListener(this, groupNameText, currentGroupId, dialog, 5));
                // Delete has separate tap and long-press listeners; only the long-press one also
                // receives the group id and the dialog.
                Button deleteButton = (Button) dialog.findViewById(R.id.deleteButton);
                deleteButton.setOnClickListener(new ContactsListClickListener(this, 0));
                deleteButton.setOnLongClickListener(new DeleteLongClickListener(this, currentGroupId, dialog, 0));
                ((Button) dialog.findViewById(R.id.deleteButton2)).setOnClickListener(new ActionClickListener2(this, currentGroupId, dialog, 8));
                Window window = dialog.getWindow();
                window.setLayout(-1, -2);
                window.setBackgroundDrawableResource(R.color.transparent);
                dialog.show();
            } catch (Exception e) {
                // Any failure while building or showing the dialog becomes a short toast with the
                // exception message, and the item still counts as handled.
                Toast.makeText(this.context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        // Only action_save reaches the export dialog below; any other item goes to the superclass.
        if (itemId != R.id.action_save) {
            return super.onOptionsItemSelected(item);
        }
        try {
            // The export dialog binds its close button and its text, vcf, csv and vcf-save buttons
            // to ContactsOptionsListener with the integers 2 to 6.
            Dialog dialog = new Dialog(this.context);
            dialog.requestWindowFeature(1);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.w_dialog_export_file);
            ((ImageView) dialog.findViewById(R.id.closeImageView)).setOnClickListener(new ContactsOptionsListener(this, dialog, 2));
            ((Button) dialog.findViewById(R.id.textFileButton)).setOnClickListener(new ContactsOptionsListener(this, dialog, 3));
            ((Button) dialog.findViewById(R.id.vcfFileButton)).setOnClickListener(new ContactsOptionsListener(this, dialog, 4));
            ((Button) dialog.findViewById(R.id.csvFileButton)).setOnClickListener(new ContactsOptionsListener(this, dialog, 5));
            ((Button) dialog.findViewById(R.id.vcfSaveButton)).setOnClickListener(new ContactsOptionsListener(this, dialog, 6));
            Window window = dialog.getWindow();
            window.setLayout(-1, -2);
            window.setBackgroundDrawableResource(R.color.transparent);
            dialog.show();
        } catch (Exception e) {
            Toast.makeText(this.context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Reloads each time the screen comes back, using the constructor that takes a second,
            // null argument; any failure to start the task is swallowed.
            new ContactsLoadTask(this, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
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

    /**
     * Static and given the activity explicitly; it reads contactsList.context, so it must run
     * after onCreate has set that field. The close, group, four import and one export buttons get
     * ContactsOptionsListener with the integers 7 to 13.
     */
    public static void showMoreOptionsDialog(ContactsList contactsList) {
        try {
            Dialog dialog = new Dialog(contactsList.context);
            dialog.requestWindowFeature(1);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.w_dialog_more_option);
            ((ImageView) dialog.findViewById(R.id.closeImageView)).setOnClickListener(new ContactsOptionsListener(contactsList, dialog, 7));
            ((Button) dialog.findViewById(R.id.groupOptionsButton)).setOnClickListener(new ContactsOptionsListener(contactsList, dialog, 8));
            ((Button) dialog.findViewById(R.id.importContactsButton)).setOnClickListener(new ContactsOptionsListener(contactsList, dialog, 9));
            ((Button) dialog.findViewById(R.id.importCSVButton)).setOnClickListener(new ContactsOptionsListener(contactsList, dialog, 10));
            ((Button) dialog.findViewById(R.id.importCSVButton2)).setOnClickListener(new ContactsOptionsListener(contactsList, dialog, 11));
            ((Button) dialog.findViewById(R.id.importCSVButton3)).setOnClickListener(new ContactsOptionsListener(contactsList, dialog, 12));
            ((Button) dialog.findViewById(R.id.exportCSVButton)).setOnClickListener(new ContactsOptionsListener(contactsList, dialog, 13));
            Window window = dialog.getWindow();
            window.setLayout(-1, -2);
            window.setBackgroundDrawableResource(R.color.transparent);
            dialog.show();
        } catch (Exception e) {
            Toast.makeText(contactsList.context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // Inserts a raw contact with the given name and mobile number into the device contacts.
    public static void addContact(ContactsList contactsList, String displayName, String mobileNumber) {
        try {
            // Every operation goes into this list and is sent in one applyBatch call at the end.
            ArrayList<ContentProviderOperation> operationList = new ArrayList<>();

            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);
            // Null account type and name create the raw contact without any sync account.
            builder.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null);
            builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);
            operationList.add(builder.build());

            //------------------------------------------------------ Names
            if (displayName != null) {
                builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                // Back reference 0 fills RAW_CONTACT_ID with the id produced by operation 0, the
                // raw contact insert, so that insert must stay first in the list.
                builder.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0);
                builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                builder.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName);
                operationList.add(builder.build());
            }

            //------------------------------------------------------ Mobile Number
            if (mobileNumber != null) {
                builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                builder.withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0);
                builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                builder.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, mobileNumber);
                // Stored as a mobile number; if both arguments are null, only an empty raw contact
                // is inserted.
                builder.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                operationList.add(builder.build());
            }

            // Any failure, such as missing contacts permission, is swallowed without a message, so
            // callers cannot tell whether the contact was added.
            contactsList.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operationList);
        } catch (Exception e) {

        }
    }

}
