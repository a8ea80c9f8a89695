/*
 * Shows a query list fetched once in onCreate. The spinner is shown first, then a getEnquiry
 * request built from the stored URL parts and bearer token is enqueued with ApiCallback and code
 * 8. The request is sent without a connectivity check, and the back button goes through
 * ClickDispatcher with the same code 8.
 */
package articulate.mitra.message.activity.Zalderia;

import androidx.appcompat.app.AppCompatActivity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ApiCallback;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.QueryInfo;

import app.adapter.QueryListAdapter;

import app.dialog.ClickDispatcher;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;

public class Buisness_query extends AppCompatActivity {
    public Buisness_query activity;
    public ImageView backButton,emptyIcon;
    public RecyclerView recyclerView;
    public List queries;
    public QueryListAdapter adapter;
    public RelativeLayout blockIconLayout;
    public ProgressDialog progressDialog;
    CommonHelper db = new CommonHelper();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buisness_query);
        activity = this;

        try {
            SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // back button
        backButton = (ImageView) findViewById(R.id.backit);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // reverseLayout is true, so the first adapter item sits at the bottom of the list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));


        blockIconLayout = (RelativeLayout) findViewById(R.id.block_icon_lay);
        emptyIcon = (ImageView) findViewById(R.id.bcl_emt_icon);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Getting Query List...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Cancelable here, so Back can close the spinner; the enqueued call is not cancelled by
        // that and its callback still runs.
        progressDialog.setCancelable(true);

        // Shown before any request exists; if building the request throws, the catch below
        // dismisses it.
        progressDialog.show();


        // ClickDispatcher receives this activity and code 8 to identify the back action.
        backButton.setOnClickListener(new ClickDispatcher(this, 8));

        try {
            SharedPreferences sharedPref = activity.getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);

            String link2 = sharedPref.getString(Constant.url_id2, null);
            String AccessToken = sharedPref.getString(Constant.access_token, null);


            String link1 = sharedPref.getString(Constant.url, null);
            String controller = sharedPref.getString(Constant.url_controller_1, null);
            // Base URL is the url preference directly followed by the controller preference; a
            // missing one turns into the text "null".
            String url = link1+controller;

            Retrofit retrofit = RetrofitProvider.createRetrofit(activity, url);
            MitraApi service = retrofit.create(MitraApi.class);
            Call<QueryInfo> call = service.getEnquiry("Bearer " + AccessToken, link2);

            // Asynchronous: ApiCallback gets this activity and code 8 and handles the QueryInfo
            // reply.
            call.enqueue(new ApiCallback(this, 8));

        } catch ( Exception e) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }
}
