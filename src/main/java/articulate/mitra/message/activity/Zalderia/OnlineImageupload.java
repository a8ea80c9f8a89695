/*
 * Shows a set of category images fetched from the server, lets the user pick a photo from the
 * device, sends it to a crop screen, and uploads the resulting bitmap as a banner or gallery
 * image. onCreate opens the app's SQLite database, reads the Intent extras, binds the views, and
 * starts the category image request through loadCategoryImages. It then fills the watermark and
 * letterhead text from the database and attaches click listeners. A cropped bitmap reaches
 * uploadScaledImage, which shrinks and Base64-encodes it and calls saveBannerImage or
 * saveGalleryImage depending on uploadType. The save methods reuse the pDialog created in
 * loadCategoryImages, so that method must run first.
 */
package articulate.mitra.message.activity.Zalderia;

import app.zalderia.listeners.OnlineImageuploadClickListener;
import app.zalderia.listeners.SaveImageCallback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ResponseHandler;
import articulate.mitra.message.helper.ImageCropingView;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.UploadFirebaseImageListItem;

import app.adapter.ImageUploadHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import app.ui3.MainListAdapter;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;

public class OnlineImageupload extends AppCompatActivity implements ImageUploadHolder{
    /**
     * Helper whose queryString runs the single-value SQL lookups against db throughout this
     * activity.
     */
    CommonHelper dh = new CommonHelper();
    /**
     * When false, a picked image is ignored in onActivityResult instead of being sent to the crop
     * screen.
     */
    public boolean canCrop = true;
    public SQLiteDatabase db;
    /**
     * Filled from Intent extras in onCreate; uploadType decides the upload endpoint, and only
     * "banner" and "gallery" lead to an upload.
     */
    public String category,categoryId,uploadType,type;
    public CheckBox mobile_chk, user_chk,all_chk;
    public ImageView back, next,profile_iv,background;
    public LinearLayout lay_user;
    public TextView mobile_txt, user_txt,watermark_txt;
    public ProgressDialog pDialog;
    public RecyclerView rv_allcontacts;
    /**
     * Raw list whose entries loadImage casts to UploadFirebaseImageListItem, so any other element
     * type fails there and is reported as a toast.
     */
    public ArrayList imageslist;
    public RelativeLayout framelayout;
    public MainListAdapter adapter;
    /**
     * Self reference assigned in onCreate and used as the Context for toasts, dialogs, preferences
     * and Retrofit; it is null until onCreate runs.
     */
    public OnlineImageupload activity;
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlineimageupload);
        setTitle("Choose Image");
        try {
            getSupportActionBar().setHomeButtonEnabled(true); // Enable the action bar home icon
        } catch (Exception exception) {
        }
        activity=this;
        try {
            /*******************DATABASE********************/
            String databaseUrl = "/data/data/" + "articulate.mitra.message" + "/databases/" + "datafile.sqlite";
            // If opening fails the error is only printed, leaving db null for every later
            // queryString call.
            db = SQLiteDatabase.openDatabase(databaseUrl, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            category= getIntent().getStringExtra("Category");
            categoryId=getIntent().getStringExtra("CategoryID");
            type=getIntent().getStringExtra("type");
            uploadType=getIntent().getStringExtra("uploadtype");
            // Created before loadCategoryImages starts the request, so the list exists before any
            // image is loaded into it.
            imageslist=new ArrayList();
            back = findViewById(R.id.back);
            next = findViewById(R.id.btn_next);
            mobile_chk = findViewById(R.id.usermobile_chk);
            user_chk = findViewById(R.id.userimage_chk);
            all_chk=findViewById(R.id.userall_chk);
            lay_user = findViewById(R.id.user_lay);
            mobile_txt = findViewById(R.id.txt_mobile_number);
            user_txt = findViewById(R.id.txtUserName);
            profile_iv=findViewById(R.id.userprofile);
            framelayout=findViewById(R.id.framelayout);
            background=findViewById(R.id.ivbackground);
            RelativeLayout llwatermark=findViewById(R.id.llwatermark);
            watermark_txt=findViewById(R.id.watermarktext);
            rv_allcontacts = findViewById(R.id.rvdata);
            rv_allcontacts.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // Must run before either save method, because it is where pDialog is created.
            loadCategoryImages();
            String username = dh.queryString(db,"Select USERNAME from USERDATA");
            String mobile = dh.queryString(db,"Select MOBILENO from USERDATA");
            // The watermark joins name and mobile with a dash, e.g. "user" and "123" give
            // "user-123".
            String loginusername = username + "-" + mobile;
            watermark_txt.setText(loginusername);
            user_txt.setText(dh.queryString(db,"Select Name from Letterhead"));
            mobile_txt.setText(dh.queryString(db,"Select MobileNumber from Letterhead"));
        } catch (Exception e) {
            // Any failure here, such as a missing view or extra, skips the rest of this block and
            // only shows the exception message.
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
try {
 /* Click Events  */
    next.setOnClickListener(new OnlineImageuploadClickListener(this, 0));

        back.setOnClickListener(new OnlineImageuploadClickListener(this, 1));

        profile_iv.setOnClickListener(new OnlineImageuploadClickListener(this, 2));

        all_chk.setOnClickListener(new OnlineImageuploadClickListener(this, 3));

        mobile_chk.setOnClickListener(new OnlineImageuploadClickListener(this, 4));

        user_chk.setOnClickListener(new OnlineImageuploadClickListener(this, 5));


}catch(Exception e){
    Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();

}
    }
    /**
     * Request code the image pick must use; onActivityResult ignores every other code.
     */
    public final int pickRequestCode = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a content URI is forwarded, together with the
        // customer id, to ImageCropingView under request code 0.
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                if(canCrop) {
                    Uri contentURI = data.getData();
                    Intent intent = new Intent(this, ImageCropingView.class);
                    intent.setData(contentURI);
                    String customerid = (dh.queryString(db, "Select customerid from UserData"));
                   intent.putExtra("CUSTOMERID",customerid);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            }
        }
    }

    /*****
     * IMAGE CROPING AND STORAGE WITH SMALLER SIZE
     **********/
    public static void uploadScaledImage(OnlineImageupload imageupload, Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap scaled;
            // Images under 1024 pixels in both dimensions keep their size and are only copied.
            if (width < 1024 && height < 1024) {
                scaled = Bitmap.createScaledBitmap(bitmap, width, height, false);
            } else {
                // shrink large images step by step
                int newWidth = (int) (width * 0.7F);
                int newHeight = (int) (height * 0.7F);
                if (newWidth >= 1000 || newHeight >= 1000) {
                    newWidth = (int) (newWidth * 0.8F);
                    newHeight = (int) (newHeight * 0.8F);
                    if (newWidth >= 800 || newHeight >= 800) {
                        newWidth = (int) (newWidth * 0.9F);
                        newHeight = (int) (newHeight * 0.9F);
                    }
                }
                scaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            String imageString = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            // A null uploadType throws here and ends in the toast below; any value other than the
            // two shown uploads nothing.
            if (imageupload.uploadType.equals("banner")) {
                imageupload.saveBannerImage(imageString);
            } else if (imageupload.uploadType.equals("gallery")) {
                imageupload.saveGalleryImage(imageString);
            }
        } catch (Exception e) {
            Toast.makeText(imageupload.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /*********** GALLERY IMAGE SAVING ****************************************/
    public final void saveGalleryImage(final String imageString) {
        // Depends on pDialog having been created by loadCategoryImages; the dialog is shown before
        // the request is queued.
        try {
            pDialog.setMessage("Gallery Image Saving...");
            pDialog.show();
            SharedPreferences sharedPreferences = getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
            String TokenId = sharedPreferences.getString(Constant.url_id2, null);
            String token = sharedPreferences.getString(Constant.access_token, null);
            String url1 = sharedPreferences.getString(Constant.url,null)+sharedPreferences.getString(Constant.url_controller_1,null);
            String m_Android_ID = dh.queryString(db, "Select DEVICEID from USERDATA");
            // The filename is a random number from 0 to 39 followed directly by the current date
            // as day_month_year and ".PNG", so two uploads on the same day can produce the same
            // name.
            Random r = new Random();
            int high = 40;
            int result = r.nextInt(high);
            String TIMESTAMP;
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd_MM_yyyy");
            TIMESTAMP = df.format(c);
            String photofilename = ""+result+""+TIMESTAMP+".PNG";
            Retrofit retrofit = RetrofitProvider.createRetrofit(activity, url1);
            MitraApi service = retrofit.create(MitraApi.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("filename", photofilename);
            params.put("file", imageString);
            params.put("auth_key", m_Android_ID);
            params.put("TokenId", TokenId);
            // The access token is sent as a Bearer header; SaveImageCallback receives index 0 here
            // and index 1 in the banner version, and handles the response asynchronously.
            Call<ResponseBody> call1 = service.saveGallery("Bearer "+token, params);
            call1.enqueue(new SaveImageCallback(this, 0));

        }
        catch (Exception e) {
            // Reached only when something fails before the request is queued; the dialog is hidden
            // so the screen is not left blocked.
            Toast.makeText(activity, "SAVING ERROR Try Again!!!", Toast.LENGTH_LONG).show();
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }
    /**
     * Same steps as saveGalleryImage except for the dialog text, the saveBanner endpoint and
     * callback index 1.
     */
    public final void saveBannerImage(final String imageString) {
        try {
            pDialog.setMessage("Banner Image Saving...");
            pDialog.show();
            SharedPreferences sharedPreferences = getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
            String TokenId = sharedPreferences.getString(Constant.url_id2, null);
            String token = sharedPreferences.getString(Constant.access_token, null);
            String url1 = sharedPreferences.getString(Constant.url,null)+sharedPreferences.getString(Constant.url_controller_1,null);
            String m_Android_ID = dh.queryString(db, "Select DEVICEID from USERDATA");
            Random r = new Random();
            int high = 40;
            int result = r.nextInt(high);
            String TIMESTAMP;
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd_MM_yyyy");
            TIMESTAMP = df.format(c);
            String photofilename = ""+result+""+TIMESTAMP+".PNG";
            Retrofit retrofit = RetrofitProvider.createRetrofit(activity, url1);
            MitraApi service = retrofit.create(MitraApi.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("filename", photofilename);
            params.put("file", imageString);
            params.put("auth_key", m_Android_ID);
            params.put("TokenId", TokenId);
            Call<ResponseBody> call1 = service.saveBanner("Bearer "+token, params);
            call1.enqueue(new SaveImageCallback(this, 1));

        }
        catch (Exception e) {
            Toast.makeText(activity, "SAVING ERROR Try Again!!!", Toast.LENGTH_LONG).show();
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }
    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Reloads the profile photo on every resume; if the file is missing, decodeFile
            // returns null and the image view is cleared.
            File file = new File(CommonHelper.getDownloadedDataDir(activity), "photo.png");
            profile_iv.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        } catch (Exception e) {
        }

    }

    public final void loadCategoryImages() {
        try {
            // Creates the ProgressDialog shared by every upload method; it cannot be cancelled by
            // the user, so it stays until code dismisses it.
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Please wait..");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(false);
            pDialog.show();
            SharedPreferences sharedPreferences = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
            String TokenId = sharedPreferences.getString(Constant.url_id2, null);
            String token = sharedPreferences.getString(Constant.access_token, null);
            String url = sharedPreferences.getString(Constant.url,null)+
                    sharedPreferences.getString(Constant.url_controller_1,null);
            // Base link plus "images/", handed to ResponseHandler together with mode 5 along with
            // the request result.
            String imageurl=CommonHelper.getLink(this)+"images/";
            Retrofit retrofit = RetrofitProvider.createRetrofit(activity, url);
            MitraApi service = retrofit.create(MitraApi.class);
            // The server is queried by the category id from the Intent and the stored TokenId.
            Call<ResponseBody> call1 = service.getBusinessGallery("Bearer "+token,categoryId,TokenId);
            call1.enqueue(new ResponseHandler(this,imageurl,5));
        } catch (Exception e) {
            pDialog.dismiss();
            Log.e("categoryimages_Err1!!!", "" + e.getMessage());
        }

    }
    public UploadFirebaseImageListItem selectedItem;
    public final void loadImage(int pos){
        try
        {

            // pos must be a valid index into imageslist; an out-of-range index throws and is
            // reported as a toast.
            RequestCreator imageRequest = Picasso.get().load(((UploadFirebaseImageListItem) imageslist.get(pos)).getmImageUrl());
            imageRequest.placeholder(R.drawable.ic_400x400_icon);
            imageRequest.into(background, null);
        }
        catch (Exception e)
        {
            Toast.makeText(activity, ""+e.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }
}
