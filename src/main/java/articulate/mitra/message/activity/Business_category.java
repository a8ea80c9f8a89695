/*
 * Screen that lists business categories, fetched from the server, in a two-column grid. onCreate
 * hides the search field, floating button and progress bar from the layout and binds a
 * MultiViewAdapter in mode 1 to an empty list. It opens the local SQLite file, shows a blocking
 * progress dialog and enqueues getBusinessCategories with a bearer token and URL id read from
 * shared preferences. The ResponseHandler receives this activity and the image base URL, so the
 * list, adapter and dialog are reachable from it when the reply arrives. A menu search box filters
 * through SearchFilterListener in mode 1.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.model.Business_category_model;
import articulate.mitra.message.model.Constant;

import app.adapter.MultiViewAdapter;
import app.compat.FastScrollListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Objects;

public class Business_category extends AppCompatActivity {
	public MultiViewAdapter categoryAdapter;
	public Business_category activity;
	public ProgressDialog progressDialog;
	public ArrayList categories;
    public Business_category_model category;
	public GridView categoryGrid;
    public SQLiteDatabase database;

    public Business_category() {
        new CommonHelper();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_main);
        setTitle("Choose Business");
        try {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        } catch (final Exception e) {}
        activity = this;
        ((androidx.appcompat.widget.SearchView) findViewById(R.id.searchcategory)).setVisibility(View.GONE);
        ((FloatingActionButton) findViewById(R.id.floating_greeting)).setVisibility(View.GONE);
        ((ProgressBar) findViewById(R.id.progressBar)).setVisibility(View.GONE);
        categoryGrid = (GridView) findViewById(R.id.gv_menu);
        categoryGrid.setNumColumns(2);
        // This same list object is handed to the adapter below, so entries added to it later show
        // in the grid once the adapter is notified.
        categories = new ArrayList();
        try {
            // A failed open is only logged, and database then stays null for the query that
            // follows.
            database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite",null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        String mobile = CommonHelper.queryString(database,"Select MOBILENO from USERDATA");
        categoryAdapter = new MultiViewAdapter(1, activity, categories);
        categoryGrid.setAdapter(this.categoryAdapter);
        try {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait..");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            // Not cancelable, so the screen stays blocked until something on the response path
            // dismisses it.
            progressDialog.show();
            SharedPreferences sharedpref = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
            String str_urlid = sharedpref.getString(Constant.url_id2, null);
            String str_token = sharedpref.getString(Constant.access_token, null);
            String url_brase = sharedpref.getString(Constant.url, null);
            String url_Controller_1 = sharedpref.getString(Constant.url_controller_1, null);

            // The base and controller parts are joined as plain strings, so a missing preference
            // adds the text null to the URL.
            String url = url_brase + url_Controller_1;
            String str_imgurl = CommonHelper.getLink(activity) + "images/";
            // enqueue returns at once, and the reply arrives later on the handler.
            RetrofitProvider.createRetrofit(activity, url).create(MitraApi.class)
                    .getBusinessCategories("Bearer " + str_token, str_urlid)
                    .enqueue(new ResponseHandler(this, str_imgurl,0));
        } catch (final Exception e) {
            // Reached only when building or queueing the request throws, so the dialog is closed
            // here rather than by the handler.
            progressDialog.dismiss();
        }
        try {
            categoryGrid.setFastScrollEnabled(true);
            // Grid scroll events go to FastScrollListener with selector 1.
            categoryGrid.setOnScrollListener(new FastScrollListener(this,1));
        } catch (final Exception exception2) {}
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);
        final android.widget.SearchView searchView = (android.widget.SearchView)menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // The same SearchFilterListener class as other screens, told by selector 1 which one it
        // serves.
        searchView.setOnQueryTextListener(new SearchFilterListener(this,1));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            default: return super.onOptionsItemSelected(menuItem);
            case android.R.id.home:
                finish();
                return true;
        }
    }
}
