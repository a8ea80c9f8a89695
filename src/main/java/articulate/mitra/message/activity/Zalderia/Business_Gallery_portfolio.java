/*
 * Shows images in a grid and uploads new ones. onCreate opens the SQLite file, binds views, builds
 * the spinner and calls fetchImages, which, when online, enqueues getEProfile with
 * GalleryResponseCallback. onActivityResult turns a picked image (request 1) into a crop request,
 * and the crop result (request 0) into Base64 JPEG text for uploadImage. uploadImage posts that
 * text through saveGallery and hands the reply to ResponseHandler with code 4.
 */
package articulate.mitra.message.activity.Zalderia;

import androidx.appcompat.app.AppCompatActivity;
import app.zalderia.listeners.GalleryClickListener;
import app.zalderia.listeners.GalleryResponseCallback;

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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ResponseHandler;
import articulate.mitra.message.helper.ImageCropingView;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.Get_EProfile_model;

import app.adapter.MultiViewAdapter;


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

public class Business_Gallery_portfolio extends AppCompatActivity {
    /**
     * Self reference used as the Context for RetrofitProvider and the crop Intent.
     */
    public Business_Gallery_portfolio activity;
    public ImageView backButton,refreshButton;
    public Button saveButton;
    public GridView gridView;
    public ArrayList images;
    public MultiViewAdapter adapter;
    /**
     * Base64 of the last cropped image, set just before uploadImage is called.
     */
    public String encodedImage;
    /**
     * Shared by fetchImages and uploadImage; uploadImage switches the message to "Image Saving..."
     * and it is not switched back.
     */
    public ProgressDialog progressDialog;
    /**
     * Null if opening fails; uploadImage reads the device id from it.
     */
    public SQLiteDatabase database;
    CommonHelper db = new CommonHelper();
    /**
     * Request code for the picked image; the crop result returns with 0.
     */
    public final int pickImageRequest = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business__gallery_portfolio);
        activity=this;

        // A failure here is only logged, leaving database null.
        try {
            database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        backButton = (ImageView)findViewById(R.id.back);
        refreshButton = (ImageView)findViewById(R.id.refresh);
        gridView = (GridView)findViewById(R.id.grid_view);
        gridView.setEnabled(true);
        RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.relativelayout);
        saveButton = (Button) findViewById(R.id.btn_save);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Getting Data...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The user cannot cancel this dialog; only a response callback or the catch in fetchImages
        // or uploadImage dismisses it.
        progressDialog.setCancelable(false);

        // Created before fetchImages starts the request, so the list already exists when the reply
        // arrives.
        images=new ArrayList();
        fetchImages();

        // The integer tells GalleryClickListener which button it serves: 2 refresh, 0 back, 1
        // save.
        refreshButton.setOnClickListener(new GalleryClickListener(this, 2));
        backButton.setOnClickListener(new GalleryClickListener(this, 0));
        saveButton.setOnClickListener(new GalleryClickListener(this, 1));

    }

    /**
     * Offline it does nothing; online it shows the spinner and enqueues getEProfile. The base URL
     * is url plus controller from preferences, e.g. "A/" and "b/" give "A/b/". Any exception
     * before enqueue is logged and the dialog is dismissed if showing.
     */
    public final void fetchImages(){
        try {
            boolean netChecking = CommonHelper.isInternetConnected(this);
            if (netChecking) {

                SharedPreferences sharedPref = getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);
                String link2 = sharedPref.getString(Constant.url_id2, null);
                String AccessToken = sharedPref.getString(Constant.access_token, null);

                String link1 = sharedPref.getString(Constant.url, null);
                String controller = sharedPref.getString(Constant.url_controller_1, null);
                String baseUrl = link1 + controller;
                progressDialog.show();

                Retrofit retrofit = RetrofitProvider.createRetrofit(activity, baseUrl);
                MitraApi service = retrofit.create(MitraApi.class);
                // Token is sent as "Bearer " plus the stored access token; url_id2 is the second
                // argument.
                Call<Get_EProfile_model> call = service.getEProfile("Bearer " + AccessToken, link2);

                call.enqueue(new GalleryResponseCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }



    /**
     * Sends the Base64 image as form fields through saveGallery; imageUri is only passed on to
     * ResponseHandler with code 4.
     */
    public final void uploadImage( Uri imageUri, String encodedImages) {
        try {
            progressDialog.setMessage("Image Saving...");
            progressDialog.show();
            SharedPreferences sharedPref = getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);

            String link2 = sharedPref.getString(Constant.url_id2, null);
            String AccessToken = sharedPref.getString(Constant.access_token, null);

            String link1 = sharedPref.getString(Constant.url, null);
            String controller = sharedPref.getString(Constant.url_controller_1, null);
            String url = link1+controller;

            // Device id from USERDATA, sent as auth_key.
            String deviceid = db.queryString(database, "Select DEVICEID from USERDATA");

            Random rand = new Random();
            int rand_int = rand.nextInt(40);
            Date currentTime = Calendar.getInstance().getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("dd_MM_yyyy");
            String date_now = formatter.format(currentTime);
            // Random 0-39, then the day as dd_MM_yyyy, then ".PNG"; with random 12 the name is
            // "12" plus the ten-character day text plus ".PNG".
            String filename = String.valueOf(rand_int) + date_now + ".PNG";

            // Fields: filename, file (the Base64 text), auth_key and TokenId.
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("filename", filename);
            parameter.put("file", encodedImages);
            parameter.put("auth_key", deviceid);
            parameter.put("TokenId", link2);

            Retrofit retrofit = RetrofitProvider.createRetrofit(activity, url);
            MitraApi service = retrofit.create(MitraApi.class);
            Call<ResponseBody> call = service.saveGallery("Bearer " + AccessToken, parameter);

            call.enqueue(new ResponseHandler(this, imageUri,4));

        } catch (Exception e) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First step: forward the picked image to ImageCropingView with Type "0" and filename
        // "temp.png"; its result returns under request code 0.
        if(requestCode == pickImageRequest && resultCode == RESULT_OK && data != null && data.getData() != null) {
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
                long  Kilobytes = imageByte.length / 1024;
                encodedImage = Base64.encodeToString(imageByte, Base64.DEFAULT);
                File file = new File(String.valueOf(path));
                long lengthInBytes = file.length();


                uploadImage( path, encodedImage);

            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
