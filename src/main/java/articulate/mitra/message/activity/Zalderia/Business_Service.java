/*
 * Shows a service list whose data is fetched in onResume rather than onCreate, so the getEProfile
 * request runs on first start and again each time the activity returns to the foreground. onCreate
 * only binds views, creates the empty services list and the spinner, and wires the save and back
 * buttons to ServiceClickListener. The reply goes to ServiceResponseCallback.
 */
package articulate.mitra.message.activity.Zalderia;

import androidx.appcompat.app.AppCompatActivity;
import app.zalderia.listeners.ServiceClickListener;
import app.zalderia.listeners.ServiceResponseCallback;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.Get_EProfile_model;

import articulate.mitra.message.helper.CommonHelper;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;

public class Business_Service extends AppCompatActivity {
    public Business_Service activity;
    public ImageView backButton;
    public Button saveButton;
    /**
     * Created empty in onCreate; this class never adds to it.
     */
    public ArrayList services;
    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business__service);
        activity=this;

        backButton = (ImageView)findViewById(R.id.back);
        saveButton = (Button) findViewById(R.id.btn_save);
        services= new ArrayList();


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Getting Data...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the spinner stays until code dismisses it, such as the catch in
        // onResume.
        progressDialog.setCancelable(false);

        // Codes for ServiceClickListener: 0 for save, 1 for back.
        saveButton.setOnClickListener(new ServiceClickListener(this, 0));
        backButton.setOnClickListener(new ServiceClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            boolean netChecking = CommonHelper.isInternetConnected(this);
            // Offline, onResume does nothing beyond super, so no spinner appears.
            if (netChecking) {

                SharedPreferences sharedPref = getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);
                String link2 = sharedPref.getString(Constant.url_id2, null);
                String AccessToken = sharedPref.getString(Constant.access_token, null);

                String link1 = sharedPref.getString(Constant.url, null);
                String controller = sharedPref.getString(Constant.url_controller_1, null);
                // Base URL is url plus controller from preferences; a missing value becomes the
                // text "null".
                String baseUrl = link1 + controller;
                progressDialog.show();

                Retrofit retrofit = RetrofitProvider.createRetrofit(activity,baseUrl);
                MitraApi service = retrofit.create(MitraApi.class);

                // The bearer token and the url_id2 preference identify the request.
                Call<Get_EProfile_model> call = service.getEProfile("Bearer " + AccessToken, link2);

                // Asynchronous; ServiceResponseCallback receives this activity.
                call.enqueue(new ServiceResponseCallback(this));
            }
        } catch (Exception e) {
            // dismiss is called whether or not the dialog is showing; Dialog.dismiss on a hidden
            // dialog does nothing.
            progressDialog.dismiss();

        }
    }
}
