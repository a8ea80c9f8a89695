/*
 * Shows the signed-in user's account, license and letterhead details on a profile screen, and lets
 * the user change the profile photo. onCreate binds the views, opens the local SQLite file, fills
 * the screen through loadProfileData from the USERDATA, LICENSE, Letterhead and Designation
 * tables, then requests dealer data over Retrofit through fetchUserData. Shared preferences supply
 * the access token, the API URL parts and the dealer contact. Photo picking and cropping use two
 * activity-result launchers plus the legacy onActivityResult path. A refresh menu item starts an
 * integrity check keyed by the stored mobile number.
 */
package articulate.mitra.message.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.render.CallContext;
import articulate.mitra.message.R;
import articulate.mitra.message.helper.AttestationUtils;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.ImageCropingView;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.model.Constant;
import androidx.activity.result.contract.ActivityResultContracts;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import retrofit2.Retrofit;

import java.io.File;
import java.util.Objects;

/**
 * The public view fields are assigned in onCreate, so any method that reads them must run after
 * setContentView and the findViewById calls there.
 */
public class User_profile extends AppCompatActivity {
    public LinearLayout customerLayout;
    public TextView customerSupportView;
    public TextView usernameView;
    public TextView agentCodeView;
    public TextView pincodeView;
    public TextView agentMobileView;
    public TextView divisionView;
    public TextView branchView;
    public TextView licenseTypeView;
    public TextView submitButton;
    public TextView daysLeftView;
    public TextView expireOnView;
    public TextView deviceIdView;
    public SQLiteDatabase database;
    /**
     * Self-reference set in onCreate, used wherever an Activity context is passed to helpers.
     */
    public User_profile activity;

    /**
     * Gate checked in onActivityResult: a picked image is forwarded to cropping only while this is
     * true.
     */
    public boolean pickingImage = true;

    public String accessToken;
    public SharedPreferences prefs;

    {
        new CommonHelper();
    }

    public String dealerMobile;
    public String dealerName;

    /**
     * Length that counts as an empty input in validateInputs.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Checks name, mobile, address and email in that order and returns 1 at the first empty one
     * after showing its toast. It returns 0 only when all four are non-empty. For example, an
     * empty address with a filled name and mobile stops at the address and never checks email.
     * Designation, website and WhatsApp are not checked.
     */
    public static int validateInputs(User_profile activity) {
        String name = activity.nameInput.getText().toString();
        if (name.length() == DEFAULT_VALUE) {
            Toast.makeText(activity, "Please Enter Name", Toast.LENGTH_SHORT).show();
            return 1;
        }
        String mobileNo = activity.mobileInput.getText().toString();
        if (mobileNo.length() == DEFAULT_VALUE) {
            Toast.makeText(activity, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
            return 1;
        }
        String address = activity.addressInput.getText().toString();
        if (address.length() == DEFAULT_VALUE) {
            Toast.makeText(activity, "Please Enter Address", Toast.LENGTH_SHORT).show();
            return 1;
        }
        String emailId = activity.emailInput.getText().toString();
        if (emailId.length() == DEFAULT_VALUE) {
            Toast.makeText(activity, "Please Enter EmailId", Toast.LENGTH_SHORT).show();
            return 1;
        }
        return 0;
    }

    public EditText nameInput;
    public EditText mobileInput;
    public EditText addressInput;
    public EditText emailInput;
    public EditText designationInput;
    public ImageView photoView;


    /**
     * The base URL is the two preference strings joined, so a missing preference becomes the text
     * "null" in the URL. The call is queued asynchronously and ApiCallback with code 7 handles the
     * response. Any exception while building the request is dropped.
     */
    public final void fetchUserData() {
        try {
            String urlId = prefs.getString(Constant.url_id2, null);
            String baseUrl = prefs.getString(Constant.url, null)+prefs.getString(Constant.url_controller_1, null);
            Retrofit retrofit = RetrofitProvider.createRetrofit(activity, baseUrl);
            MitraApi apiService = retrofit.create(MitraApi.class);
            apiService.getDealerCode("Bearer "+accessToken,urlId).enqueue(new ApiCallback(this,7));
        } catch (Exception e) {
        }
    }
    public final int imagePickRequestCode = 1;

    @Override
    public final void onActivityResult(int requestCode, int resultCode,
                                    Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Only results for request code 1 are handled. The crop screen started below uses code 0,
        // so its result does not enter this branch.
        if (requestCode == this.imagePickRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (imageReturnedIntent != null && imageReturnedIntent.getData() != null && this.pickingImage) {
                    Uri imageUri = imageReturnedIntent.getData();
                    Intent intent = new Intent(this.activity, ImageCropingView.class);
                    intent.setData(imageUri);
                    // The crop screen receives the picked image URI and the customer id read from
                    // UserData.
                    intent.putExtra("CUSTOMERID", CommonHelper.queryString(this.database, "Select customerid from UserData"));
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }

            }
        }
    }

    /**
     * Launchers are created as field initializers because registerForActivityResult must be called
     * before the activity reaches STARTED. This one and cropImageLauncher share the callback
     * class, with 0 and 1 passed as the second argument.
     */
    public final ActivityResultLauncher pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new UserProfileResultCallback(this, 0));

    /**
     * Lets the cropper offer both gallery and camera as sources, then launches it on the given
     * URI. A failure is shown as a toast of the exception message, which reads "null" when the
     * exception has no message.
     */
    public final void startImageCrop(Uri photoUri) {
        try {
            CropImageOptions cropImageOptions = new CropImageOptions();
            cropImageOptions.imageSourceIncludeGallery =true;
            cropImageOptions.imageSourceIncludeCamera =true;
            ActivityResultLauncher cropImage = cropImageLauncher;
            CropImageContractOptions cropImageContractOptions = new CropImageContractOptions(photoUri, cropImageOptions);
            cropImage.launch(cropImageContractOptions);
        }
        catch (Exception e){
            Toast.makeText(activity, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public final ActivityResultLauncher cropImageLauncher = registerForActivityResult(new CropImageContract(), new UserProfileResultCallback(this, 1));

    /**
     * Each field is a separate single-value query. In the Letterhead and Designation tables a
     * stored "0" means no value, and the input is cleared. The whole block shares one catch, so an
     * exception stops the fields after it from loading. The dealer section below has its own try
     * and still runs.
     */
    public final void loadProfileData() {

        try {
            usernameView.setText(CommonHelper.queryString(this.database,"Select USERNAME from USERDATA" ));
            this.agentCodeView.setText(CommonHelper.queryString(this.database,"Select AGENTCODE from USERDATA" ));
            this.pincodeView.setText(CommonHelper.queryString(this.database,"Select PINCODE from USERDATA" ));
            this.divisionView.setText(CommonHelper.queryString(this.database,"Select DIVISION from USERDATA" ));
            this.branchView.setText(CommonHelper.queryString(this.database,"Select BRANCH from USERDATA" ));
            this.deviceIdView.setText(CommonHelper.queryString(this.database,"Select DEVICEID from USERDATA" ));
            this.daysLeftView.setText(CommonHelper.queryString(this.database,"Select DAYSLEFT from LICENSE" ));
            String expireOn = CommonHelper.queryString(this.database,"Select EXPIREON from LICENSE" );
            // A midnight timestamp such as "YYYY-MM-DDT00:00:00" is shown as just "YYYY-MM-DD".
            // replaceAll takes a regex, but this pattern has no special characters, so it matches
            // literally.
            if (expireOn.contains("T00:00:00")) {
                expireOn = expireOn.replaceAll("T00:00:00", "");
            }
            this.expireOnView.setText(expireOn);
            this.agentMobileView.setText(CommonHelper.queryString(this.database,"Select MOBILENO from USERDATA" ));
            // License type "0" is the demo case and is shown in red. Any other value shows
            // "Activated". In both cases a days-left text of "0" turns the label into its expired
            // form. That check reads daysLeftView, so it depends on days left having been set
            // above.
            if (CommonHelper.queryString(this.database,"Select LICENSETYPE from LICENSE" ).equals("0")) {
                this.licenseTypeView.setText("Demo");
                try {
                    this.licenseTypeView.setTextColor(getResources().getColor(R.color.colorRed));
                } catch (Exception e) { }
                if (this.daysLeftView.getText().toString().equals("0")) {
                    this.licenseTypeView.setText("Demo Expired");
                }
            } else {
                this.licenseTypeView.setText("Activated");
                if (this.daysLeftView.getText().toString().equals("0")) {
                    this.licenseTypeView.setText("Activation Expired");
                }
            }
            if (CommonHelper.queryString(this.database,"Select Name from Letterhead" ).equals("0")) {
                this.nameInput.setText("");
            } else {
                this.nameInput.setText(CommonHelper.queryString(this.database,"Select Name from Letterhead" ));
            }
            if (CommonHelper.queryString(this.database,"Select MobileNumber from Letterhead" ).equals("0")) {
                this.mobileInput.setText("");
            } else if (CommonHelper.queryString(this.database,"Select MobileNumber from Letterhead" ).equals("9000000001")) {
                String Query3 = "Update Letterhead set MobileNumber='00000000'";
                this.database.execSQL(Query3);
                this.mobileInput.setText("00000000");
            } else {
                this.mobileInput.setText(CommonHelper.queryString(this.database,"Select MobileNumber from Letterhead" ));
            }
            if (CommonHelper.queryString(this.database,"Select Address from Letterhead" ).equals("0")) {
                this.addressInput.setText("");
            } else {
                this.addressInput.setText(CommonHelper.queryString(this.database,"Select Address from Letterhead" ));
            }
            if (CommonHelper.queryString(this.database,"Select EmailId from Letterhead" ).equals("0")) {
                this.emailInput.setText("");
            } else {
                this.emailInput.setText(CommonHelper.queryString(this.database,"Select EmailId from Letterhead" ));
            }
            if (CommonHelper.queryString(this.database,"Select Website from Letterhead" ).equals("0")) {
                this.websiteInput.setText("");
            } else {
                this.websiteInput.setText(CommonHelper.queryString(this.database,"Select Website from Letterhead" ));
            }
            if (CommonHelper.queryString(this.database,"Select Whatsapp from Letterhead" ).equals("0")) {
                this.whatsappInput.setText("");
            } else if (CommonHelper.queryString(this.database,"Select Whatsapp from Letterhead" ).equals("9000000001")) {
                String Query4 = "Update Letterhead set Whatsapp='00000000'";
                this.database.execSQL(Query4);
                this.whatsappInput.setText("00000000");
            } else {
                this.whatsappInput.setText(CommonHelper.queryString(this.database,"Select Whatsapp from Letterhead" ));
            }
            if (CommonHelper.queryString(this.database,"Select Designation from Designation" ).equals("0")) {
                this.designationInput.setText("");
            } else {
                this.designationInput.setText(CommonHelper.queryString(this.database,"Select Designation from Designation" ));
            }
            TextView version = findViewById(R.id.lblVer);
            // A failed package lookup only leaves the version label unset.
            try {
                PackageInfo pInfo =  activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                String versionName = pInfo.versionName;
                version.setText("Version "+versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Exception e2) { }

        try {
            // Reloads preferences from this activity's context. The same preference file name
            // gives the same data as the application-context instance from onCreate.
            prefs = getSharedPreferences( Constant.shared_pref, Context.MODE_PRIVATE);
            dealerMobile = prefs.getString(Constant.dealermobile, null);
            dealerName = prefs.getString(Constant.dealername, null);
            prefs.getString(Constant.dealeremailidID, null);

            // The support row is shown only when a dealer mobile is stored. Tapping it opens the
            // dialer with that number rather than placing a call.
            if (dealerMobile!=null){
                customerLayout.setVisibility(View.VISIBLE);
                customerSupportView.setText(dealerName+" ("+dealerMobile+")");
                String mobileNumber = dealerMobile;
                customerSupportView.setOnClickListener(view->{
                    Uri uri = Uri.parse("tel:" + mobileNumber);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    // Starting the intent only when an activity resolves it avoids
                    // ActivityNotFoundException on devices without a dialer.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                });
            }
        }catch (Exception e){
        }

    }

    /**
     * Order matters here. Views are bound before loadProfileData fills them, and the database is
     * opened before any query.
     */
    @SuppressLint("SdCardPath")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userprofile);
        setTitle("User Profile");
        try {
            ActionBar actionBar = getSupportActionBar();
            Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        }catch(Exception ignored){}
        this.activity= this;

        prefs = getApplicationContext().getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        accessToken = prefs.getString(Constant.access_token, null);

        // finish() does not return from onCreate, so the rest of the setup still runs before the
        // activity closes.
        if (accessToken == null) {
            Toast.makeText(this, "Some went wrong!!!", Toast.LENGTH_SHORT).show();
            finish();
        }

        // permitAll turns off StrictMode's thread checks, so the database and file reads below on
        // the main thread are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        this.nameInput = findViewById(R.id.txtLetterName);
        this.mobileInput = findViewById(R.id.txtLetterMobileNumber);
        this.addressInput = findViewById(R.id.txtLetterAddress);
        this.emailInput = findViewById(R.id.txtLetterEmailId);
        this.designationInput = findViewById(R.id.txtDesignation);
        this.submitButton = findViewById(R.id.btnLetterSubmit);
        this.photoView = findViewById(R.id.imagephoto);
        this.whatsappInput = findViewById(R.id.txtLetterWhatsApp);
        this.websiteInput = findViewById(R.id.txtLetterWebsite);
        this.usernameView = findViewById(R.id.txtUserName);
        this.agentCodeView = findViewById(R.id.txtAgentCode);
        this.pincodeView = findViewById(R.id.txtPincode);
        TextView emailView = findViewById(R.id.txtEmail);
        TextView birthDateView = findViewById(R.id.txtBirthDate);
        this.branchView = findViewById(R.id.spbranch);
        this.agentMobileView = findViewById(R.id.txtAgentMobileNumber);
        this.divisionView = findViewById(R.id.txtDivision);
        this.daysLeftView = findViewById(R.id.txtDaysLeft);
        this.expireOnView = findViewById(R.id.txtExpireOn);
        this.licenseTypeView = findViewById(R.id.txtLicenseType);
        this.deviceIdView = findViewById(R.id.txtDeviceID);

        this.customerLayout = findViewById(R.id.lay_customer);
        this.customerSupportView = findViewById(R.id.lblcustomersupport);
        try {
            // Flag 0 is SQLiteDatabase.OPEN_READWRITE. If opening fails, only a stack trace is
            // printed and the field stays null.
            this.database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, 0);
            System.out.println("db open");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        loadProfileData();
        File downloadedPhoto = new File(CommonHelper.getDownloadedDataDir(this.activity), "photo.png");
        // decodeFile returns null when photo.png is missing or unreadable, and
        // setImageBitmap(null) then leaves the view empty.
        android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(downloadedPhoto.getAbsolutePath());
        this.photoView.setImageBitmap(bitmap);
        // UserProfileClickListener is given 0 for the submit button and 1 for the photo, the same
        // class with different codes.
        this.submitButton.setOnClickListener(new UserProfileClickListener(this, 0));
        this.photoView.setOnClickListener(new UserProfileClickListener(this, 1));
        fetchUserData();
    }

    public EditText websiteInput;
    public EditText whatsappInput;

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes the screen. The refresh item sends the stored mobile number into an
        // integrity verification, with CallContext code 8 receiving the outcome.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_refreshpage) {
            String mobile = CommonHelper.queryString(this.database,"Select MOBILENO from USERDATA" );
            AttestationUtils.requestIntegrityVerification(activity,mobile,new CallContext(8,this,mobile));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // A new PhotoLoadTask runs on every resume, including the first one right after
            // onCreate, and its exceptions are dropped.
            new PhotoLoadTask(this).execute();
        } catch (Exception ignored) { }
    }

}
