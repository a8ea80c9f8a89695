/*
 * Shows a two-column grid of greeting items whose source is picked by the "type" intent extra.
 * "business" and "online" request the user's selected business categories, and "festival" requests
 * festival images dated today. Both loaders read the server address, id and access token from
 * shared preferences, build a Retrofit service, show a spinner the user can't cancel, and pass the
 * asynchronous reply to a CategoryResponseCallback with a mode value. The "type" extra must be
 * present, because onCreate, the options menu and refresh all call equals on it. Refresh clears
 * items and reruns the loader for the current type.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.Gallery_categorylist_model;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import app.dialog.ClickDispatcher;
import compat.ItemClickHandler;

public class GreetingsHome
        extends AppCompatActivity {
    /**
     * Mode value given to CategoryResponseCallback by the business loader; the festival loader
     * passes 1 instead.
     */
    public static final int TYPE_DEFAULT = 0;
    public GreetingsHome context;
    public String type;
    public ProgressDialog progressDialog;
    public GridView gridView;
    /**
     * Created empty in onCreate and cleared on refresh; nothing in this class adds to it.
     */
    public ArrayList items;
    public FloatingActionButton floatingGreetingButton;
    /**
     * Stays empty unless type is "online", in which case onCreate reads it from the "uploadtype"
     * extra.
     */
    public String uploadType = "";
    public Gallery_categorylist_model categoryModel;

    public SQLiteDatabase database;

    /**
     * Builds a CommonHelper and keeps no reference to it.
     */
    public GreetingsHome() {
        new CommonHelper();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_main);

        setTitle("Greeting List");
        // requireNonNull throws when there is no action bar; the exception is swallowed so the
        // screen still opens, just without up navigation.
        try {
            ActionBar actionBar = getSupportActionBar();
            Objects.requireNonNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
        } catch (java.lang.Exception e) {
        }
        // The loaders and the menu intent use this reference as their Context.
        context = this;

        // If the extra is absent, type is null and the equals calls below throw.
        type = getIntent().getStringExtra("type");
        SearchView searchView = (SearchView) findViewById(R.id.searchcategory);

        searchView.setVisibility(View.GONE);
        floatingGreetingButton = (FloatingActionButton) findViewById(R.id.floating_greeting);
        floatingGreetingButton.setVisibility(View.VISIBLE);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        gridView = (GridView) findViewById(R.id.gv_menu);

        items = new ArrayList();
        // Flag 0 opens the file read-write; on failure the stack trace is printed and database
        // stays null, yet it is still passed to queryString below.
        try {
            database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null,
                    0);

        } catch (Exception ex) {
            ex.printStackTrace();

        }
        // The mobile-number result is not kept.
        CommonHelper.queryString(database, "Select MOBILENO from USERDATA");
        gridView.setNumColumns(2);
        // Any other type value leaves the grid unloaded under the title "Greeting List".
        if (type.equals("business")) {
            setTitle("Business List");
            loadBusinessGreetings();
        } else if (type.equals("festival")) {
            setTitle("Today's Festival");
            loadFestivalGreetings();
        } else if (type.equals("online")) {
            setTitle("Choose Online");
            // "online" reuses the business request, and uploadType is read after the request is
            // enqueued, since the reply arrives asynchronously.
            loadBusinessGreetings();
            uploadType = getIntent().getStringExtra("uploadtype");
        }
        gridView.setOnItemClickListener(new ItemClickHandler(this, 1));

        floatingGreetingButton.setOnClickListener(new ClickDispatcher(this, 5));
    }


    /**
     * The spinner is shown before the request is enqueued; the catch block dismisses it only when
     * setup itself throws.
     */
    public final void loadBusinessGreetings() {
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait..");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
            SharedPreferences prefs = context.getSharedPreferences(
                    Constant.shared_pref, MODE_PRIVATE);
            String id = prefs.getString(Constant.url_id2, null);
            String access = prefs.getString(Constant.access_token, null);
            String domain = prefs.getString(Constant.url, null);
            String controller = prefs.getString(Constant.url_controller_1, null);
            // A missing preference key is concatenated as the text "null", so the two values "a"
            // and "b" give "ab" but a missing controller gives "anull".
            String url = domain + controller;
            String imglink = CommonHelper.getLink(context) + "images/";
            MitraApi service = RetrofitProvider.createRetrofit(context, url).create(MitraApi.class);

            // The token is sent with a "Bearer " prefix, so an access value "x" becomes "Bearer
            // x".
            service.getSelectedBusinessCategory(
                    "Bearer " + access,
                    id
            ).enqueue(new CategoryResponseCallback(this, imglink, TYPE_DEFAULT));

        } catch (Exception e) {
            // Dismissing here keeps a setup failure from leaving the screen blocked by the
            // spinner.
            progressDialog.dismiss();
        }
    }

    /**
     * Works like loadBusinessGreetings but requests images of the "festival" category for the
     * current date, with callback mode 1.
     */
    public final void loadFestivalGreetings() {
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait..");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();

            SharedPreferences prefs = context.getSharedPreferences(
                    Constant.shared_pref, MODE_PRIVATE);
            String id = prefs.getString(Constant.url_id2, null);
            String access = prefs.getString(Constant.access_token, null);
            String domain = prefs.getString(Constant.url, null);
            String controller = prefs.getString(Constant.url_controller_1, null);
            String url = domain + controller;
            String imglink = CommonHelper.getLink(context) + "images/";
            // Day 5 of month 3 is formatted as 05/03 followed by the four-digit year.
            String today = new SimpleDateFormat("dd/MM/yyyy")
                    .format(Calendar.getInstance().getTime());

            MitraApi service = RetrofitProvider.createRetrofit(context, url).create(MitraApi.class);
            // The same date is passed for both range arguments, limiting results to today; the two
            // null arguments are left unset.
            service.getImagesByCategory(
                    "Bearer " + access,
                    id,
                    null,
                    "festival",
                    today,
                    today,
                    null
            ).enqueue(new CategoryResponseCallback(this, imglink, 1));

        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.business_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_business);


        // The business shortcut is hidden only for festival lists and is visible for every other
        // type.
        if (type.equals("festival")) {
            menuItem.setVisible(false);
        } else {
            menuItem.setVisible(true);
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                finish();
                return true;
            case R.id.action_business:
                Intent intent = new Intent(context, Business_category.class);

                startActivity(intent);
                return true;
            case R.id.action_refreshpage:
                // Any exception from clearing the list is ignored so the reload still runs.
                try {
                    items.clear();


                } catch (Exception e) {
                }
                // Picks the same loader onCreate used for this type; other type values reload
                // nothing.
                if (type.equals("business") || type.equals("online")) {
                    loadBusinessGreetings();
                } else if (type.equals("festival")) {
                    loadFestivalGreetings();
                }
                return true;
            default:
                // Items not handled here go to the default handling.
                return super
                        .onOptionsItemSelected(item);
        }
    }
}
