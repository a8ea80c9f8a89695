/*
 * Lets the user set an image and a text value for each of four payment apps: Paytm, Google Pay,
 * PhonePe and BHIM. onCreate opens the local database, looks up the views, prepares a
 * non-cancelable dialog and calls loadPaymentDetails, which asynchronously fetches the remote
 * profile for BusinessPaymentProfileCallback. Clicks on back, the four images and save go to
 * BusinessPaymentClickListener with indexes 0 to 5. Choosing an image takes two activity results,
 * gated by the pick flag. A gallery result starts ImageCropingView, and the crop result is scaled,
 * JPEG-encoded and stored as Base64 data plus a generated name in the slot selected by
 * selectedType.
 */
package articulate.mitra.message.activity.Zalderia;

import androidx.appcompat.app.AppCompatActivity;
import app.zalderia.listeners.BusinessPaymentClickListener;
import app.zalderia.listeners.BusinessPaymentProfileCallback;

import android.app.ProgressDialog;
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

import articulate.mitra.message.R;
import articulate.mitra.message.helper.ImageCropingView;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.Get_EProfile_model;

import com.google.android.material.textfield.TextInputEditText;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;

public class Business_payment extends AppCompatActivity {

    public Business_payment activity;
    public SQLiteDatabase database;
    public ProgressDialog progressDialog;
    /**
     * Gates the two stages of onActivityResult. A gallery result is accepted only while pick is
     * false, and accepting it sets pick back to true so the crop result is accepted. Because pick
     * starts true, it must be set to false before a gallery pick is launched, or that result is
     * ignored.
     */
    public boolean pick = true;
    /**
     * selectedType must be "1" (Paytm), "2" (Google Pay), "3" (PhonePe) or "4" (BHIM) before a
     * crop result arrives; it starts null, and equals() called on null throws. Each slot's data
     * and name start empty and are replaced together.
     */
    public String selectedType, paytmImageData = "", googlePayImageData = "", phonePeImageData = "", bhimImageData = "", paytmImageName = "", googlePayImageName = "", phonePeImageName = "", bhimImageName = "";
    public Uri imageUri;
    public ImageView paytmImage, googlePayImage, phonePeImage, bhimImage, backButton;
    public TextInputEditText paytmEdit, googlePayEdit, phonePeEdit, bhimEdit;
    public TextView saveButton;

    /**
     * The CommonHelper instance is not stored; helpers are used through static calls.
     */
    public Business_payment() {
        new CommonHelper();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_payment);
        this.activity = this;

        try {
            // A failed open is only printed and leaves database null.
            database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        paytmImage = findViewById(R.id.image_paytm);

        googlePayImage = findViewById(R.id.image_google_pay);

        phonePeImage = findViewById(R.id.image_phonepe);

        bhimImage = findViewById(R.id.image_bhim);

        paytmEdit = findViewById(R.id.edt_paytm);

        googlePayEdit = findViewById(R.id.edt_googlepay);

        phonePeEdit = findViewById(R.id.edt_phonepe);

        bhimEdit = findViewById(R.id.edt_bhim);

        backButton = findViewById(R.id.back);

        saveButton = findViewById(R.id.save);
        //getting Eprofile
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Getting Data...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        // Called only after the dialog is configured, because it may show it.
        loadPaymentDetails();

        // Indexes are 0 back, 1 BHIM image, 2 PhonePe image, 3 Google Pay image, 4 Paytm image, 5
        // save. This order differs from the selectedType numbering, where "1" is Paytm and "4" is
        // BHIM.
        backButton.setOnClickListener(new BusinessPaymentClickListener(this, 0));

        bhimImage.setOnClickListener(new BusinessPaymentClickListener(this, 1));

        phonePeImage.setOnClickListener(new BusinessPaymentClickListener(this, 2));

        googlePayImage.setOnClickListener(new BusinessPaymentClickListener(this, 3));

        paytmImage.setOnClickListener(new BusinessPaymentClickListener(this, 4));

        saveButton.setOnClickListener(new BusinessPaymentClickListener(this, 5));
    }

    /**
     * Fetches the profile only when a network is available; offline, nothing is requested and the
     * dialog is not shown. An exception closes the dialog.
     */
    public final void loadPaymentDetails() {
        try {
            if (CommonHelper.isInternetConnected(Business_payment.this)) {
                //get Eprofile details
                SharedPreferences pref = Business_payment.this.getSharedPreferences(Constant.shared_pref, MODE_PRIVATE); // 0 - for private mode
                String devid = pref.getString(Constant.url_id2, null);
                String token = pref.getString(Constant.access_token, null);
                String url = pref.getString(Constant.url, null);
                String controller = pref.getString(Constant.url_controller_1, null);
                // A missing url or controller preference becomes the text "null" in the
                // concatenated base URL.
                String finalUrl = url + controller;
                // Shown before the call is enqueued; once it is enqueued, dismissing the dialog is
                // left to the callback.
                progressDialog.show();
                Retrofit retrofit = RetrofitProvider.createRetrofit(activity, finalUrl);
                MitraApi mitraApi = retrofit.create(MitraApi.class);
                Call<Get_EProfile_model> call = mitraApi.getEProfile("Bearer " + token, devid);
                call.enqueue(new BusinessPaymentProfileCallback(this));
            }
        } catch (Exception e) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // First stage: requires the PICK_IMAGE_REQUEST code, an OK result carrying a data URI, and
        // pick set to false.
        if (requestCode == Constant.PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null && !pick) {
            Uri filePath = data.getData();
            Intent intent1 = new Intent(activity, ImageCropingView.class);
            intent1.setData(filePath);
            intent1.putExtra("Type", "0");
            // The crop screen is given Type "0" and the fixed name "temp.png"; its result returns
            // under request code 0.
            intent1.putExtra("filename", "temp.png");
            startActivityForResult(intent1, 0);
            // Set before the crop result comes back so the second branch accepts it.
            pick = true;
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

        } else if (requestCode == 0 && resultCode == RESULT_OK && null != data && data.getData() != null && pick) {

            // Second stage. The preview is set before decoding, so if decoding fails the view
            // shows the new image while the slot's stored data stays as before. A type outside "1"
            // to "4" changes no view and no data.
            imageUri = data.getData();
            if (selectedType.equals("1")) {
                paytmImage.setImageURI(imageUri);
            } else if (selectedType.equals("2")) {
                googlePayImage.setImageURI(imageUri);
            } else if (selectedType.equals("3")) {
                phonePeImage.setImageURI(imageUri);
            } else if (selectedType.equals("4")) {
                bhimImage.setImageURI(imageUri);
            }
            Bitmap bmp;

            try {
                bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                int width = bmp.getWidth();
                int height = bmp.getHeight();
                // Downscaling: when either side is 1024 or more, both sides are halved, and halved
                // again if one is still 1024 or more. Compound assignment truncates to int.
                // Examples: 3000x2000 becomes 1500x1000, then 750x500; 5000x3000 stops at
                // 1250x750, still above 1024; 1025x600 becomes 512x300.
                if (width >= 1024 || height >= 1024) {
                    width *= 0.5F;
                    height *= 0.5F;
                    if (width >= 1024 || height >= 1024) {
                        width *= 0.5F;
                        height *= 0.5F;
                    }
                    bmp = Bitmap.createScaledBitmap(bmp, width, height, false);
                } else {
                    // Images under 1024 on both sides are rescaled to their own dimensions, with
                    // filtering off as above.
                    bmp = Bitmap.createScaledBitmap(bmp, width, height, false);
                }

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Encoded as JPEG at quality 100, then as Base64 with flag 0 (DEFAULT), which
                // inserts line breaks.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                //get size in KB format
                int size = byteArray.length / 1024;
                File file = new File(imageUri + "");
                long length = file.length();

                Random rand = new Random();
                Calendar cal = Calendar.getInstance();

                Date date = cal.getTime();
                // Names use the date as dd_MM_yyyy, so they contain underscores. With the random 0
                // to 39 prefix, 12 gives "12", then the date, then ".PNG", and two images saved on
                // the same day share a name 1 time in 40.
                DateFormat df = new SimpleDateFormat("dd_MM_yyyy");
                String f = df.format(date);

                int rand_int1 = rand.nextInt(40);

                // Data and name are written together for the selected slot only; the other slots
                // keep their values.
                if (selectedType.equals("1")) {
                    paytmImageData = Base64.encodeToString(byteArray, 0);
                    paytmImageName = rand_int1 + f + ".PNG";
                } else if (selectedType.equals("2")) {
                    googlePayImageData = Base64.encodeToString(byteArray, 0);
                    googlePayImageName = rand_int1 + f + ".PNG";
                } else if (selectedType.equals("3")) {
                    phonePeImageData = Base64.encodeToString(byteArray, 0);
                    phonePeImageName = rand_int1 + f + ".PNG";
                } else if (selectedType.equals("4")) {
                    bhimImageData = Base64.encodeToString(byteArray, 0);
                    bhimImageName = rand_int1 + f + ".PNG";
                }

            } catch (Exception e) {
                // A decode or compression failure is printed and leaves all four slots' data and
                // names unchanged.
                e.printStackTrace();
            }

        }

    }
}
