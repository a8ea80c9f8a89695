/*
 * Opens a single-column list of message templates fetched from the server for a language chosen
 * with a spinner. onCreate opens the local SQLite file, prepares the list and a blocking progress
 * dialog, builds the API base url and auth header from shared preferences, and sends the template
 * request asynchronously. The reply goes to a ResponseHandler built with this activity, a
 * mini-website link and the code 2, and the adapter calls back through LibraryCallback.
 */
package articulate.mitra.message.activity;

import android.content.Context;
import androidx.appcompat.app.AppCompatActivity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LibraryAdapter;
import app.adapter.LibraryCallback;
import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.MessageLibrary_model;

import java.util.ArrayList;

/**
 * Implements LibraryCallback so the list adapter can call back into this activity.
 */
public class MessageLibrary extends AppCompatActivity implements LibraryCallback {
    public RecyclerView recyclerView;
    public LibraryAdapter presenter;
    public SQLiteDatabase database;
    public ProgressDialog progressDialog;
    public ArrayList itemList;
    public ArrayList filteredList;
    public MessageLibrary activity;
    public MessageLibrary_model libraryModel;
    public Spinner languageSpinner;
    public String languageCode;

    public MessageLibrary() {
        new CommonHelper();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Window flags are set before setContentView; a failure is ignored.
            getWindow().setFlags(8192,8192);
        }
        catch (Exception e) {
        }
        setContentView(R.layout.greetingimages);
        activity = this;
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception e) {
        }
        setTitle("Message Library");
        try {
            database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // A grid with one span lays the rows out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
        itemList = new ArrayList();
        filteredList = new ArrayList();
        itemList.clear();
        languageSpinner = findViewById(R.id.spLanguage);
        ((LinearLayout) findViewById(R.id.layout_language)).setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.btnSubmit)).setVisibility(View.GONE);
        try {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait..");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the user waits until the reply is handled.
            progressDialog.setCancelable(false);
            progressDialog.show();
            android.content.SharedPreferences sharedPreferences = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
            String USRID = sharedPreferences.getString(Constant.url_id2, null);
            String token = sharedPreferences.getString(Constant.access_token, null);
            String mUrl = sharedPreferences.getString(Constant.url, null);
            String cUrl = sharedPreferences.getString(Constant.url_controller_1, null);
            // The request base is the stored url followed by the stored controller path.
            String BaseURL = mUrl + cUrl;
            String BaseURLI = CommonHelper.getLink(activity);
            BaseURLI = BaseURLI + "miniwebsite/";
            // enqueue returns at once, so onCreate finishes while the request runs; the user id
            // and bearer token come from the same preferences.
            RetrofitProvider.createRetrofit(activity, BaseURL).create(MitraApi.class)
                    .getSmsTemplate("Bearer " + token, USRID).enqueue(new ResponseHandler(this, BaseURLI, 2));
        }
        catch (Exception e) {
            // Only a failure while building or sending the request dismisses the dialog here.
            progressDialog.dismiss();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
