/*
 * Loads profile data into a banner list and uploads new banners. onCreate opens the local SQLite
 * file, binds views, builds a non-cancelable spinner and calls fetchBanners, which enqueues
 * getEProfile with BannerResponseCallback. Adding a banner passes through onActivityResult twice:
 * first with the picked image (request 1), which goes to ImageCropingView, then with the cropped
 * result (request 0), which is compressed, Base64-encoded and passed to uploadBanner. Both network
 * paths build the base URL and bearer token from the same shared preferences and share one
 * progressDialog.
 */
package articulate.mitra.message.activity.Zalderia;

import androidx.appcompat.app.AppCompatActivity;
import app.zalderia.listeners.BannerClickListener;
import app.zalderia.listeners.BannerResponseCallback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BannerServiceAdapter;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ResponseHandler;
import articulate.mitra.message.helper.ImageCropingView;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.Get_EProfile_model;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;

public class Buisness_Banner extends AppCompatActivity {
    /**
     * Self reference set in onCreate; used as the Context for RetrofitProvider and for the crop
     * Intent.
     */
    public Buisness_Banner activity;
    public ImageView backButton,refreshButton;
    public Button saveButton;
    public ArrayList items;
    public RecyclerView recyclerView;
    public BannerServiceAdapter adapter;
    /**
     * Base64 text of the most recently cropped image, set in onActivityResult just before
     * uploadBanner is called with it.
     */
    public String encodedImage;
    /**
     * One dialog serves both fetchBanners and uploadBanner; uploadBanner changes its message to
     * "Banner Saving..." and nothing here changes it back.
     */
    public ProgressDialog progressDialog;
    /**
     * Stays null if openDatabase throws in onCreate; uploadBanner reads the device id from it.
     */
    public SQLiteDatabase database;
    CommonHelper db = new CommonHelper();
    /**
     * Request code onActivityResult expects for the picked image; 0 is the code used for the crop
     * result.
     */
    public final int pickImageRequest = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buisness_banner);
        activity=this;


        try {
            database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        backButton = (ImageView)findViewById(R.id.back);
        refreshButton = (ImageView)findViewById(R.id.refresh);
        saveButton = (Button) findViewById(R.id.btn_save);
        items= new ArrayList();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Getting Data...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        fetchBanners();

        // The integer tells BannerClickListener which button it serves: 0 back, 2 save, 1 refresh.
        backButton.setOnClickListener(new BannerClickListener(this, 0));
        saveButton.setOnClickListener(new BannerClickListener(this, 2));
        refreshButton.setOnClickListener(new BannerClickListener(this, 1));

    }

    /**
     * Does nothing when offline, so no dialog appears and no request is made. Otherwise the base
     * URL is the url preference followed by the controller preference, e.g. "A/" and "b/" give
     * "A/b/"; a missing preference becomes the text "null" through string concatenation.
     */
    public final void fetchBanners(){
        boolean netChecking = CommonHelper.isInternetConnected(this);
        if (netChecking) {

            SharedPreferences sharedPref = getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);
            String link2 = sharedPref.getString(Constant.url_id2, null);
            String AccessToken = sharedPref.getString(Constant.access_token, null);

            String link1 = sharedPref.getString(Constant.url, null);
            String controller = sharedPref.getString(Constant.url_controller_1, null);
            String baseUrl = link1 + controller;
            progressDialog.show();


            Retrofit retrofit = RetrofitProvider.createRetrofit(activity,baseUrl);
            MitraApi service = retrofit.create(MitraApi.class);

            // The stored token goes out as "Bearer " plus the token, and the url_id2 preference is
            // the second argument.
            Call<Get_EProfile_model> call = service.getEProfile("Bearer " + AccessToken, link2);

            // enqueue returns at once; the reply is delivered to BannerResponseCallback, which is
            // given this activity.
            call.enqueue(new BannerResponseCallback(this));
        }
    }

    /**
     * Posts the encoded image as form fields through saveBanner; imageUri is not sent, only handed
     * to ResponseHandler with code 3 along with this activity.
     */
    public final void uploadBanner( Uri imageUri, String encodedImages) {
        try {
            progressDialog.setMessage("Banner Saving...");
            progressDialog.show();
            SharedPreferences sharedPref = getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);

            String link2 = sharedPref.getString(Constant.url_id2, null);
            String AccessToken = sharedPref.getString(Constant.access_token, null);

            String link1 = sharedPref.getString(Constant.url, null);
            String controller = sharedPref.getString(Constant.url_controller_1, null);
            String url = link1+controller;

            String deviceid = db.queryString(database, "Select DEVICEID from USERDATA");

            Random rand = new Random();
            int rand_int = rand.nextInt(40);
            Date currentTime = Calendar.getInstance().getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("dd_MM_yyyy");
            String date_now = formatter.format(currentTime);
            // The name is the random number 0-39, then the current day formatted dd_MM_yyyy, then
            // ".PNG"; with random 7 the name is "7" plus that ten-character day text plus ".PNG".
            String filename = String.valueOf(rand_int) + date_now + ".PNG";

            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("filename", filename);
            parameter.put("file", encodedImages);
            parameter.put("auth_key", deviceid);
            parameter.put("TokenId", link2);

            Retrofit retrofit = RetrofitProvider.createRetrofit(activity, url);
            MitraApi service = retrofit.create(MitraApi.class);
            Call<ResponseBody> call = service.saveBanner("Bearer " + AccessToken, parameter);

            call.enqueue(new ResponseHandler(this, imageUri,3));

        } catch (Exception e) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First step: a picked image (code 1) is forwarded to ImageCropingView with Type "0" and
        // filename "temp.png", and its result comes back with request code 0.
        if (requestCode == pickImageRequest && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri path = data.getData();
            Intent intent = new Intent(activity, ImageCropingView.class);
            intent.setData(path);
            intent.putExtra("Type","0");
            intent.putExtra("filename","temp.png");
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }else if (requestCode == 0 && resultCode == RESULT_OK && data!= null && data.getData()!= null){
            Uri path = data.getData();
            try {

                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), path);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] imageByte = byteArrayOutputStream.toByteArray();

                encodedImage = Base64.encodeToString(imageByte, Base64.DEFAULT);
                File file = new File(String.valueOf(path));

                uploadBanner( path, encodedImage);

            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
