/*
 * Lists saved messages of one reply type from either the SMS or the WhatsApp library table, and
 * lets the user write a new message in a dialog. Intent extras pick the type, which sets the
 * title, and the table; onCreate then opens the database, reads the device id, prepares the list
 * and starts a DataLoadTask with code 3 to fill it. The menu's message action opens the edit
 * dialog, wiring a text watcher for the counter, a send listener and an extra button handler.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MessageLibraryAdapter;
import app.dialog.ClickDispatcher;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

public class MsgLibraryList extends AppCompatActivity {
    public RecyclerView recyclerView;
    public MessageLibraryAdapter listener;
    public SQLiteDatabase database;
    public String type, tableName;
    /**
     * Final list that the loading task fills for the adapter.
     */
    public final ArrayList items = new ArrayList();
    public Typeface typeface;
    public boolean isWhatsApp;
    public String deviceId;
    public MsgLibraryList activity;
    public TextView sendButton;

    /**
     * Defaults apply when the activity starts without extras: SMS table, not WhatsApp.
     */
    public MsgLibraryList() {
        new CommonHelper();
        isWhatsApp = false;
        tableName = "SMS_MsgLibraryModel";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_library_list);
        activity = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
            isWhatsApp = bundle.getBoolean("iswhatsApp");
        }
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception e) {
        }
        // Only "outgoing", "incoming" and "missed" change the title; any other or missing type
        // keeps the default.
        if (type != null) {
            if (type.equals("outgoing")) {
                setTitle("Choose Outgoing Msg");
            }
            else if (type.equals("incoming")) {
                setTitle("Choose Incoming Msg");
            }
            else if (type.equals("missed")) {
                setTitle("Choose Missed Msg");
            }
        }
        // The WhatsApp flag from the extras switches every later query to W_MsgLibraryModel.
        if (isWhatsApp) {
            tableName = "W_MsgLibraryModel";
        }
        Log.e("iswhatsApp!!!", isWhatsApp + " - " + tableName);

        // The field is still null at this point when it is passed in.
        database = CommonHelper.openDatabaseQuietly(database);
        typeface = Typeface.createFromAsset(getAssets(), "opensans_bold.ttf");
        // Read before the load task starts, so the task can use it.
        deviceId = CommonHelper.queryString(database, "Select DEVICEID from USERDATA");
        AppBarLayout appbarLay = findViewById(R.id.appBarLay1);
        appbarLay.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.rvMsgLibrary);
        SearchView searchView = findViewById(R.id.search_bar1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        // Runs in the background with no arguments; code 3 selects its behaviour.
        new DataLoadTask(this, activity, 3).execute(new String[0]);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.messagelibrary_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        // Any item other than the message action goes to the default handling.
        if (itemId != R.id.action_message) {
            return super.onOptionsItemSelected(item);
        }
        try {
            final Dialog dialog = new Dialog(MsgLibraryList.this);
            dialog.setContentView(R.layout.dialog_edit_message);
            TextView smsCountText = (TextView) dialog.findViewById(R.id.txt_sms_count);
            EditText messageEdit = (EditText) dialog.findViewById(R.id.edt_message);
            sendButton = (TextView) dialog.findViewById(R.id.btn);
            ImageView Chatgpt = (ImageView) dialog.findViewById(R.id.chatgpt);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setTypeface(typeface);
            messageEdit.setTypeface(typeface);
            // The watcher receives both the counter view and the edit box, so it can update the
            // count on each change.
            messageEdit.addTextChangedListener(new EditTextWatcher(MsgLibraryList.this, smsCountText, messageEdit, 0));
            sendButton.setOnClickListener(new ActionClickListener2(MsgLibraryList.this, messageEdit, dialog, 1));
            Chatgpt.setOnClickListener(new ClickDispatcher(MsgLibraryList.this, 7));
            dialog.show();
            // Applied after show so the dialog window spans the screen width.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        catch (Exception e) {
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Returns true even when building the dialog failed and a toast was shown instead.
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
