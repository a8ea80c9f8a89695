/*
 * Lets the user view and edit a business profile that lives both in a local SQLite file and on a
 * remote profile service. onCreate fills the text fields from the Letterhead and Designation
 * tables. When the device is online, it then shows a blocking progress dialog and asynchronously
 * requests the remote profile, handing the result to BusinessDetailsProfileCallback. Clicks on the
 * photo, save and back views all go to one BusinessDetailsClickListener type, told apart by the
 * indexes 0, 1 and 2. saveProfile copies the edit fields into the public string fields and posts
 * them with the image data, while choosing a photo takes two activity results: a gallery pick,
 * then a crop whose output is Base64-encoded into profileImageData.
 */
package articulate.mitra.message.activity.Zalderia;

import androidx.appcompat.app.AppCompatActivity;
import app.zalderia.listeners.BusinessDetailsClickListener;
import app.zalderia.listeners.BusinessDetailsProfileCallback;
import app.zalderia.listeners.BusinessDetailsSaveCallback;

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
import android.widget.Toast;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;

public class Business_details extends AppCompatActivity {

    /**
     * Self-reference assigned in onCreate; used as the Context for the crop Intent in
     * onActivityResult.
     */
    public Business_details activity;
    public SQLiteDatabase database;
    /**
     * Form values kept as public state. The text fields are refreshed from the edit views only
     * inside saveProfile. profileImageData and profileImageName stay empty strings until a cropped
     * image is encoded, and are sent empty otherwise.
     */
    public String profileImageData = "", profileImageName = "", name = "", designation = "", email = "", website = "", address = "", mobile = "", whatsapp = "", facebookUrl = "", instagramUrl = "", twitterUrl = "";
    public ProgressDialog progressDialog;
    public List items;
    // Read by BusinessDetailsProfileCallback; nothing sets it, so it stays 0.
    public static int defaultFlag;
    public ImageView profilePhoto, backButton;
    /**
     * URI of the most recent cropped image returned under request code 0.
     */
    public Uri imageUri;
    public TextInputEditText nameEdit, designationEdit, emailEdit, websiteEdit, addressEdit, mobileEdit, whatsappEdit, facebookUrlEdit, instagramUrlEdit, twitterUrlEdit;

    public TextView saveButton;

    /**
     * The CommonHelper instance is not stored; every helper use in this class goes through its
     * static methods.
     */
    public Business_details() {
        new CommonHelper();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buisness_details);
        this.activity = this;

        try {
            // Opened read-write because onCreate may rewrite Letterhead below. A failure is only
            // printed and leaves database null.
            database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        nameEdit = findViewById(R.id.edt_name);
        designationEdit = findViewById(R.id.edt_designation);
        emailEdit = findViewById(R.id.edt_email);
        websiteEdit = findViewById(R.id.edt_website);
        addressEdit = findViewById(R.id.edt_address);
        mobileEdit = findViewById(R.id.edt_mobile_number);
        whatsappEdit = findViewById(R.id.edt_whatsapp_number);
        facebookUrlEdit = findViewById(R.id.edt_facebook_url);
        instagramUrlEdit = findViewById(R.id.edt_instagram_url);
        twitterUrlEdit = findViewById(R.id.edt_twitter_url);
        profilePhoto = findViewById(R.id.profile_photo);
        backButton = findViewById(R.id.back);
        saveButton = findViewById(R.id.save);

        // These reads run synchronously before any network call, so the form shows the locally
        // stored values while the remote request is pending.
        nameEdit.setText(CommonHelper.queryString(database, "Select Name from Letterhead"));
        designationEdit.setText(CommonHelper.queryString(database, "Select Designation from Designation"));
        emailEdit.setText(CommonHelper.queryString(database, "Select EmailId from Letterhead"));
        websiteEdit.setText(CommonHelper.queryString(database, "Select Website from Letterhead"));
        addressEdit.setText(CommonHelper.queryString(database, "Select Address from Letterhead"));
        // When the stored Whatsapp value equals the literal "9000000000", both the table row and
        // the field are set to "00000000". Any other value, including an empty one, is shown
        // unchanged.
        if (CommonHelper.queryString(database, "Select Whatsapp from Letterhead").equals("9000000000")) {
            database.execSQL("Update Letterhead set Whatsapp='00000000'");
            whatsappEdit.setText("00000000");
        } else {
            whatsappEdit.setText(CommonHelper.queryString(database, "Select Whatsapp from Letterhead"));
        }
        // Same rewrite for MobileNumber: a stored "9000000000" becomes "00000000" in Letterhead
        // and in the field.
        if (CommonHelper.queryString(database, "Select MobileNumber from Letterhead").equals("9000000000")) {
            database.execSQL("Update Letterhead set MobileNumber='00000000'");
            mobileEdit.setText("00000000");
        } else {
            mobileEdit.setText(CommonHelper.queryString(database, "Select MobileNumber from Letterhead"));
        }
        // Built once here and reused by saveProfile with a different message. It cannot be
        // cancelled by back or by an outside touch, so it stays up until code dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Getting Data...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        //getting Eprofile
        try {
            // Offline, no request is made and the dialog is never shown, so only the local values
            // appear.
            if (CommonHelper.isInternetConnected(Business_details.this)) {
                //get Eprofile details
                SharedPreferences pref = Business_details.this.getSharedPreferences(Constant.shared_pref, MODE_PRIVATE); // 0 - for private mode
                // Device id, access token and the two URL parts come from shared preferences. A
                // missing key yields null, and string concatenation turns a null url or controller
                // into the text "null" inside finalUrl.
                String devid = pref.getString(Constant.url_id2, null);
                String token = pref.getString(Constant.access_token, null);
                String url = pref.getString(Constant.url, null);
                String controller = pref.getString(Constant.url_controller_1, null);
                String finalUrl = url + controller;
                // Shown just before the asynchronous call. Once the call is enqueued, closing the
                // dialog is left to the callback; the catch below covers only exceptions thrown
                // while building the request.
                progressDialog.show();
                Retrofit retrofit = RetrofitProvider.createRetrofit(Business_details.this, finalUrl);
                MitraApi mitraApi = retrofit.create(MitraApi.class);
                Call<Get_EProfile_model> call = mitraApi.getEProfile("Bearer " + token, devid);
                call.enqueue(new BusinessDetailsProfileCallback(this));
            }
        } catch (Exception e) {
            // Dismissed only if already showing, since the exception may come before show() was
            // reached.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        // One listener class serves all three views, and the second argument selects the action: 0
        // photo, 1 save, 2 back.
        profilePhoto.setOnClickListener(new BusinessDetailsClickListener(this, 0));

        saveButton.setOnClickListener(new BusinessDetailsClickListener(this, 1));

        backButton.setOnClickListener(new BusinessDetailsClickListener(this, 2));

    }

    /**
     * Reads the edit fields, builds the request body and enqueues the save call.
     * BusinessDetailsSaveCallback handles the response asynchronously; only exceptions thrown
     * while building the call close the dialog here.
     */
    public final void saveProfile() {
        try {
            // Reuses the dialog created in onCreate, so onCreate must have run first. The new
            // message stays for any later show.
            progressDialog.setMessage("Profile Saving...");
            progressDialog.show();
            //get value for Api
            SharedPreferences pref = Business_details.this.getSharedPreferences(Constant.shared_pref, MODE_PRIVATE); // 0 - for private mode
            String devid = pref.getString(Constant.url_id2, null);
            String token = pref.getString(Constant.access_token, null);
            String url = pref.getString(Constant.url, null);
            String controller = pref.getString(Constant.url_controller_1, null);
            String finalUrl = url + controller;
            // Two identifiers are sent: auth_key, taken from the DEVICEID column of USERDATA, and
            // TokenId, taken from the url_id2 preference.
            String authKey = CommonHelper.queryString(database, "Select DEVICEID from USERDATA");
            //Setting the variables

            name = nameEdit.getText().toString();
            // Each save overwrites the public fields with the current edit text, so earlier values
            // in them are lost.
            designation = designationEdit.getText().toString();
            email = emailEdit.getText().toString();
            website = websiteEdit.getText().toString();
            address = addressEdit.getText().toString();
            mobile = mobileEdit.getText().toString();
            whatsapp = whatsappEdit.getText().toString();
            facebookUrl = facebookUrlEdit.getText().toString();
            instagramUrl = instagramUrlEdit.getText().toString();
            twitterUrl = twitterUrlEdit.getText().toString();

            /*Api to set Eprofile details*/
            Map<String, String> body = new HashMap<>();
            // Keys are sent exactly as written, casing included; for example "instagramUrl" starts
            // in lower case while "TwitterUrl" does not.
            body.put("Name", name);
            body.put("Designation", designation);
            body.put("Email", email);
            body.put("Website", website);
            body.put("Address", address);
            body.put("Mobile", mobile);
            body.put("WhatsApp", whatsapp);
            body.put("FacebookUrl", facebookUrl);
            body.put("instagramUrl", instagramUrl);
            body.put("TwitterUrl", twitterUrl);
            // Both image entries are empty strings when no photo was cropped during this
            // activity's lifetime.
            body.put("ProfileImgFile", profileImageData);
            body.put("ProfileImgName", profileImageName);
            body.put("auth_key", authKey);
            body.put("TokenId", devid);

            /*get Retrofit and call the api functions*/
            Retrofit retrofit = RetrofitProvider.createRetrofit(Business_details.this, finalUrl);

            MitraApi mitraApi = retrofit.create(MitraApi.class);

            // The token is passed prefixed with "Bearer ", alongside the map built above.
            Call<ResponseBody> call = mitraApi.saveEProfile("Bearer " + token, body);

            call.enqueue(new BusinessDetailsSaveCallback(this));

        } catch (Exception e) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows a toast and, for text
     * fields, moves focus to that field. Returns true only when every check passes. Designation,
     * website and the social URLs are not checked.
     */
    public static boolean validateForm(Business_details activity) {
        boolean valid = false;
        if (activity.profileImageData == null) {
            Toast.makeText(activity, "Profile image is not Set", Toast.LENGTH_SHORT).show();
        } else if (activity.nameEdit.getText().toString().isEmpty() || activity.nameEdit.getText().toString().equals("")) {
            activity.nameEdit.requestFocus();
            Toast.makeText(activity, "Name should not be empty!!!", Toast.LENGTH_SHORT).show();
        } else if (activity.emailEdit.getText().toString().isEmpty() || activity.emailEdit.getText().toString().equals("")) {
            activity.emailEdit.requestFocus();
            Toast.makeText(activity, "Email should not be empty!!!", Toast.LENGTH_SHORT).show();
        } else if (activity.addressEdit.getText().toString().isEmpty() || activity.addressEdit.getText().toString().equals("")) {
            activity.addressEdit.requestFocus();
            Toast.makeText(activity, "Address should not be empty!!!", Toast.LENGTH_SHORT).show();
        } else if (activity.addressEdit.getText().toString().isEmpty() || activity.addressEdit.getText().toString().equals("")) {
            activity.addressEdit.requestFocus();
            Toast.makeText(activity, "Address should not be empty!!!", Toast.LENGTH_SHORT).show();
        } else if (activity.mobileEdit.getText().toString().isEmpty() || activity.mobileEdit.getText().toString().equals("")) {
            activity.mobileEdit.requestFocus();
            Toast.makeText(activity, "Mobile number should not be empty!!!", Toast.LENGTH_SHORT).show();
        } else if (activity.whatsappEdit.getText().toString().isEmpty() || activity.whatsappEdit.getText().toString().equals("")) {
            activity.whatsappEdit.requestFocus();
            Toast.makeText(activity, "WhatsAppp number should not be empty!!!", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First stage: a gallery pick under PICK_LOGO_REQUEST with a data URI launches
        // ImageCropingView on that URI with Type "0" and request code 0. The crop result then
        // lands in the branch below.
        if (requestCode == Constant.PICK_LOGO_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            Intent intent1 = new Intent(activity, ImageCropingView.class);
            intent1.setData(filePath);
            intent1.putExtra("Type", "0");
            startActivityForResult(intent1, 0);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

        } else if (requestCode == 0 && resultCode == RESULT_OK && null != data && data.getData() != null) {
            // Second stage, the crop result. Setting null first makes the ImageView drop its
            // current image, so the new URI is loaded even if it equals the old one.
            profilePhoto.setImageURI(null);
            imageUri = data.getData();
            profilePhoto.setImageURI(imageUri);
            Bitmap bmp = null;
            try {
                // The bitmap is re-encoded as JPEG at quality 100 and stored as Base64 with flag 0
                // (DEFAULT), which inserts line breaks. If decoding or compression throws, the
                // empty catch leaves profileImageData and profileImageName at their earlier
                // values.
                bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                profileImageData = Base64.encodeToString(byteArray, 0);
                //get size in KB format
                int size = byteArray.length / 1024;
                File file = new File(imageUri + "");
                long length = file.length();

                // The name is a random number from 0 to 39, then the current date in dd/MM/yyyy
                // form, then ".PNG", so it contains slash characters. Two picks on the same day
                // get the same name 1 time in 40.
                Random rand = new Random();
                Calendar cal = Calendar.getInstance();

                Date date = cal.getTime();
                DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                String f = df.format(date);

                int rand_int1 = rand.nextInt(40);
                profileImageName = rand_int1 + f + ".PNG";

            } catch (Exception e) {
            }
        }

    }
}
