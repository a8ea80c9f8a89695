/*
 * Lists chatbots in a RecyclerView through LeadsAdapter, backed by the items list, with a search
 * field and an add button whose listeners receive this activity and an integer code. Each onResume
 * checks that this package appears in the enabled notification listeners setting. If it does not,
 * a dialog that only its OK button can close is shown; if it does, ImportContactsTask starts on
 * the thread pool. A RESULT_OK for request code 10 starts the same task.
 */
package articulate.mitra.message.whatsappro;

import android.content.Context;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.DialogClickListener2;
import articulate.mitra.message.activity.ImportContactsTask;
import articulate.mitra.message.activity.SearchFilterListener;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Constant;

import app.adapter.LeadsAdapter;
import app.actions.ChatbotListClickListener;
import android.view.View.OnCreateContextMenuListener;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;

public class ChatbotList extends AppCompatActivity implements OnCreateContextMenuListener {

    public ChatbotList activity;
    public ProgressDialog pd;
    public LinearLayout placeHolderLayout;
    public RecyclerView recyclerView;
    public LeadsAdapter adapter;
    /**
     * Handed in onCreate to LeadsAdapter, together with this activity and mode 1.
     */
    public final ArrayList items = new ArrayList<>();
    public SQLiteDatabase database;
    public String search = "";
    // Id of the chatbot whose row was tapped; the edit and delete buttons of its dialog use it.
    public String chatbotId = "";


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK starts the task; cancelled results and other codes
        // do nothing.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                try {
                    new ImportContactsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_activity_chatbot_list);
        activity = this;
        database = CommonHelper.openDatabase(database);
        this.setTitle("Chatbot List");
        activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        pd = new ProgressDialog(activity);
        pd.setTitle("Loading");
        pd.setMessage(getResources().getString(R.string.txt_please_wait));
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ignored) {
        }
        TextView placeText = findViewById(R.id.textView6);
        placeText.setText("Please click Add New ChatBot button");
        LinearLayout placeHolderLayout1 = findViewById(R.id.placeHolderLayout1);
        // The second placeholder stays hidden; only placeHolderLayout is kept in a field.
        placeHolderLayout1.setVisibility(View.GONE);
        placeHolderLayout = findViewById(R.id.placeHolderLayout);
        recyclerView = findViewById(R.id.reportListview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        adapter = new LeadsAdapter(activity, items, this, 1);
        recyclerView.setAdapter(adapter);
        ExtendedFloatingActionButton addButton = findViewById(R.id.add_button);
        addButton.setOnClickListener(new ChatbotListClickListener(this, 1));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.search_setting_menu, menu);
        try {
            // The settings item is hidden and the search view is given SearchFilterListener code
            // 7; if finding either item fails, the catch still lets the menu inflate, just without
            // filtering.
            menu.findItem(R.id.action_settings).setVisible(false);
            MenuItem search = menu.findItem(R.id.search);
            SearchView searchView = (SearchView) search.getActionView();
            searchView.setOnQueryTextListener(new SearchFilterListener(this, 7));
        } catch (Exception ignored) {
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // The secure setting holds all enabled listener components as one string, and a plain
            // substring test for the package name decides the branch; null, meaning nothing is
            // set, counts as not enabled.
            String var = Settings.Secure.getString(this.getContentResolver(), "enabled_notification_listeners");
            String packName = this.getPackageName();
            if (var == null || !var.contains(packName)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle("Enable Settings ");
                builder.setMessage("Enable Notification Listener settings of Smart SMS App. If already on please off and on again");
                // The dialog cannot be cancelled, so OK is the only way out; DialogClickListener2
                // handles it with code 18.
                builder.setPositiveButton("OK", new DialogClickListener2(this, 18));
                builder.create().show();
            } else {
                // Runs on every resume while access is granted, so the import starts again each
                // time the screen returns, and runs can overlap on the thread pool.
                new ImportContactsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception ignored) {
        }

    }
}
