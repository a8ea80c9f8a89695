/*
 * Lets the user create or edit one business service, with a name, description, price, offer price
 * and a picture, and send it to a server. onCreate builds the form and fills it from intent extras
 * when a "str_name" extra is present. It binds the back, picture and save views to
 * ServiceAddClickListener with codes 0, 1 and 2. A gallery pick goes to ImageCropingView, and the
 * cropped result is shrunk, JPEG-compressed and kept as Base64 in encodedImage. validateInput
 * gates a save, and uploadService posts the fields, the image and stored credentials, with
 * ApiCallback handling the reply.
 */
package articulate.mitra.message.activity.Zalderia;

import androidx.appcompat.app.AppCompatActivity;
import app.zalderia.listeners.ServiceAddClickListener;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ApiCallback;
import articulate.mitra.message.activity.ImportContactsTask;
import articulate.mitra.message.helper.ImageCropingView;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.model.Constant;

import com.google.android.material.textfield.TextInputEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class Business_Service_add_new extends AppCompatActivity {
    public TextInputEditText nameEdit,descriptionEdit,priceEdit,offerPriceEdit;
    public ImageView profileImage, backButton;
    public TextView saveButton;
    /**
     * Chooses which onActivityResult branch may run: false lets a gallery pick start cropping,
     * true lets a result with request code 0 count as the cropped image; it starts true.
     */
    public boolean cropPending = true;
    /**
     * Set to this in onCreate and used as the Context for intents, the progress dialog and the
     * Retrofit and callback helpers.
     */
    public Business_Service_add_new context;
    public Uri imageUri;
    /**
     * encodedImage is filled only from a cropped result and is the only image state that
     * validateInput checks; imagePath holds the extra that Picasso loads into the preview.
     */
    public String imagePath,serviceName,serviceDescription,servicePrice,serviceOfferPrice,encodedImage;
    public ProgressDialog progressDialog;
    CommonHelper c = new CommonHelper();
    /**
     * Opened in onCreate and left null if opening fails; uploadService reads the device id from
     * it.
     */
    public SQLiteDatabase db;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick is handled only while cropPending is false; the picked Uri goes to the
        // crop screen with request code 0, and cropPending is then set true so the crop's reply
        // takes the second branch.
        if (requestCode == Constant.PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null && !cropPending) {
            Uri sourceUri = data.getData();
            Intent Crop = new Intent(context, ImageCropingView.class);
            Crop.setData(sourceUri);
            Crop.putExtra("Type", "0");
            Crop.putExtra("filename", "temp.png");
            startActivityForResult(Crop, 0);
            cropPending = true;
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        } else if (requestCode == 0 && resultCode == RESULT_OK && data != null && data.getData() != null && cropPending) {
            // The preview shows the cropped Uri before decoding, so a failure below leaves the
            // picture visible but encodedImage unchanged.
            imageUri = data.getData();
            profileImage.setImageURI(imageUri);
            Uri data1 = imageUri;
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data1);
                int h = bitmap.getHeight();
                int w = bitmap.getWidth();
                // Images under 1024 on both sides keep their size, because the scale call gets the
                // same width and height.
                if (w < 1024 && h < 1024) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
                } else {
                    // Halve large images, and halve again if still too large
                    w *= 0.5f;
                    h *= 0.5f;
                    // The int *= float assignment truncates, e.g. 4000x3000 becomes 2000x1500 and
                    // then 1000x750; there are at most two halvings, so a 5000-wide image ends at
                    // 1250.
                    if (w >= 1024 || h >= 1024) {
                        h *= 0.5f;
                        w *= 0.5f;
                    }
                    bitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // JPEG at quality 100; Base64.DEFAULT wraps its output into lines, and this string
                // is what uploadService sends as "file".
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
                int size = byteArray.length;
                size = size / 1024;
                File file = new File(data1.toString());
                long fileSizeInBytes = file.length();
                Random ran = new Random();
                Date date1 = Calendar.getInstance().getTime();
                DateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy");
                String r_no = String.valueOf(ran.nextInt(40));
                String imageName = r_no + dateFormat.format(date1) + ".PNG";
            } catch (Exception e) {
                // Any failure in decoding, scaling or compressing is only logged, so the user gets
                // no message.
                e.printStackTrace();
            }
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business__service_add_new);
        try{
            // A non-null str_name extra switches the form into edit mode below; the other extras
            // are read only in that case.
            serviceName = getIntent().getStringExtra("str_name");
        }catch (Exception e) {}
        context = this;
        try {
            // Fixed absolute path to the app's local database; a failure is only logged and db
            // stays null.
            db = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            e.printStackTrace();
        }


        profileImage = (ImageView)findViewById(R.id.profile_photo);

        backButton = findViewById(R.id.back);

        saveButton = findViewById(R.id.save);

        nameEdit = findViewById(R.id.edt_name);
        descriptionEdit = findViewById(R.id.edt_description);
        priceEdit = findViewById(R.id.edt_price);
        offerPriceEdit = findViewById(R.id.edt_offer_price);

        // Built once here; uploadService changes its message and shows it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Getting Data...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Neither the back key nor an outside tap can close it, so it stays up until code
        // dismisses it.
        progressDialog.setCancelable(false);
        if(serviceName!=null) {
            try {

                serviceDescription = getIntent().getStringExtra("str_description");
                servicePrice =  getIntent().getStringExtra("str_price");
                imagePath = getIntent().getStringExtra("str_imgpath");
                serviceOfferPrice = getIntent().getStringExtra("str_offerprice");

            } catch (Exception e) {
            }
            nameEdit.setText(serviceName);
            if(serviceDescription!=null)
                descriptionEdit.setText(serviceDescription);
            if(servicePrice!=null)
                priceEdit.setText(servicePrice);
            if(serviceOfferPrice !=null)
                offerPriceEdit.setText(serviceOfferPrice);
            // The remote image only fills the preview and does not set encodedImage here. The
            // ImportContactsTask runs only when a path is supplied.
            if(imagePath!=null)
            {
                RequestCreator img= Picasso.get().load(imagePath);
                img.placeholder(R.drawable.ic_512x512_icon);
                img.into(profileImage,null);
                ImportContactsTask task=new ImportContactsTask(context);
                task.execute();
            }

        }


        // The codes 0, 1 and 2 tell the shared ServiceAddClickListener which view was tapped.
        backButton.setOnClickListener(new ServiceAddClickListener(this, 0));



        profileImage.setOnClickListener(new ServiceAddClickListener(this, 1));






        // Set up a click listener for the Save button
        saveButton.setOnClickListener(new ServiceAddClickListener(this, 2));

    }
    /**
     * Returns true only when an image is encoded and the name, description and price are
     * non-empty. Checks run in that order; the first failure shows a toast, focuses its field
     * (except for the image case) and returns false. The offer price is never checked, so it may
     * be sent empty, and text is not trimmed, so a single space passes.
     */
    public static boolean validateInput(Business_Service_add_new context) {
        boolean iserrror = false;

        if (context.encodedImage==null) {
            iserrror = false;
            Toast.makeText(context, "Image is not Set" , Toast.LENGTH_SHORT).show();
        } else if (context.nameEdit.getText().toString().isEmpty() || context.nameEdit.getText().toString().equals("")){
            iserrror = false;
            context.nameEdit.requestFocus();
            Toast.makeText(context, "Name should not be empty!!!" , Toast.LENGTH_SHORT).show();
        } else if (context.descriptionEdit.getText().toString().isEmpty() || context.descriptionEdit.getText().toString().equals("") ){
            iserrror = false;
            context.descriptionEdit.requestFocus();
            Toast.makeText(context, "Description should not be empty!!!" , Toast.LENGTH_SHORT).show();
        } else if (context.priceEdit.getText().toString().isEmpty() || context.priceEdit.getText().toString().equals("")){
            iserrror = false;
            context.priceEdit.requestFocus();
            Toast.makeText(context, "Price should not be empty!!!" , Toast.LENGTH_SHORT).show();
        }

        else {
            iserrror = true;
        }
        return iserrror;
    }



    /**
     * Shows the dialog, assembles the request and enqueues it. enqueue returns at once, so after a
     * successful enqueue the dialog is left showing here, and this method dismisses it only when
     * an exception is thrown first.
     */
    public final void uploadService()
    {
        try {
            progressDialog.setMessage("Service Saving...");
            progressDialog.show();
            SharedPreferences prefs = this.getSharedPreferences(
                    Constant.shared_pref, Context.MODE_PRIVATE);
            String TokenId = prefs.getString(Constant.url_id2, null);
            String AccessToken = prefs.getString(Constant.access_token, null);
            // The base URL is the url preference followed by the url_controller_1 preference.
            String baseurl = prefs.getString(Constant.url, null) +prefs.getString(Constant.url_controller_1, null);
            // auth_key comes from the DEVICEID column of the local USERDATA table, not from
            // preferences.
            String auth_key= CommonHelper.queryString(db,"Select DEVICEID from USERDATA");


            Random ran = new Random();
            Date date1 = Calendar.getInstance().getTime();
            DateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy");
            String r_no = String.valueOf(ran.nextInt(40));
            // The name is a random number from 0 to 39, then the date in dd_MM_yyyy form, then
            // ".PNG"; e.g. a draw of 7 gives "7" plus the formatted date plus ".PNG".
            String imageName = r_no + dateFormat.format(date1) + ".PNG";
            HashMap<String, String> params = new HashMap<>();
            String name = nameEdit.getText().toString();
            String description = descriptionEdit.getText().toString();
            String price = priceEdit.getText().toString();
            String offerprice = offerPriceEdit.getText().toString();

            params.put("Name", name);
            params.put("Description", description);
            params.put("Price", price);
            params.put("OfferPrice", offerprice);
            params.put("file", encodedImage);
            params.put("filename", imageName);
            params.put("auth_key", auth_key);
            params.put("TokenId", TokenId);
            String token = AccessToken;
            // The stored access token is sent in a Bearer authorization header.
            String authorizationHeader = "Bearer " + token;
            MitraApi apiService = RetrofitProvider.createRetrofit(context, baseurl).create(MitraApi.class);
            Call<ResponseBody> call = apiService.saveServices(authorizationHeader, params);
            // The reply goes to ApiCallback with code 9, which receives this activity.
            call.enqueue(new ApiCallback(context, 9));
        } catch(Exception e) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}
