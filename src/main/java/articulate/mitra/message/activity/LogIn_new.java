/*
 * Drives the login screen, which takes a mobile number, verifies it with a Firebase phone OTP and
 * then calls backend endpoints through Retrofit. Each request helper builds its base URL from
 * values in shared preferences and tags its callback with a number, so one callback class can tell
 * the device-info, registration, token and profile replies apart. The static helpers take the
 * activity as a parameter and read its public fields (editText, Android, pd, flag,
 * activityContext). onCreate must run before any helper, because it sets activityContext, mAuth,
 * Android and mPhoneAuthCallbacks, and every helper dereferences some of them.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import articulate.mitra.message.R;
import articulate.mitra.message.model.Constant;

import a3.UrlHelper;
import app.dialog.ClickDispatcher;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import watcher.InputTextWatcher;

import qa.CompleteListener;

import r2.ApiService;
import articulate.mitra.message.helper.SmsDatabaseHelper;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.RetrofitProvider;

public class LogIn_new extends AppCompatActivity {
    {
        new SmsDatabaseHelper(this);
        new CommonHelper();
    }

    /**
     * Permissions requested below API 33 (TIRAMISU), including the storage permissions that
     * mPermissions1 swaps for the per-media ones.
     */
    public final String[] mPermissions = {
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.SEND_SMS,
            android.Manifest.permission.PROCESS_OUTGOING_CALLS,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_NETWORK_STATE,
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.READ_CALL_LOG,
            android.Manifest.permission.READ_CONTACTS,
            android.Manifest.permission.WRITE_CONTACTS,
            android.Manifest.permission.CALL_PHONE,
            android.Manifest.permission.INTERNET
    };

    /**
     * Permissions requested on API 33 and above: media read permissions replace the storage pair,
     * and POST_NOTIFICATIONS is added.
     */
    public final String[] mPermissions1 = {
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_AUDIO,
            android.Manifest.permission.READ_MEDIA_VIDEO,
            android.Manifest.permission.SEND_SMS,
            android.Manifest.permission.PROCESS_OUTGOING_CALLS,
            android.Manifest.permission.ACCESS_NETWORK_STATE,
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.READ_CALL_LOG,
            android.Manifest.permission.READ_CONTACTS,
            android.Manifest.permission.WRITE_CONTACTS,
            android.Manifest.permission.CALL_PHONE,
            android.Manifest.permission.INTERNET,
            android.Manifest.permission.POST_NOTIFICATIONS
    };
    /**
     * Set only by openDatabase; it stays null if opening fails.
     */
    public SQLiteDatabase sq;

    public EditText editText, otpText;
    /**
     * Android holds the upper-cased ANDROID_ID from onCreate and is sent as the device identifier
     * in most requests.
     */
    public String Android, userName, userMobile, userAddressc, txtLat, txtLng, Model, Version, dealerName,
            dealerMobile, status, message, expiryDate, deviceId;
    public TextView ChkPassBtn;
    /**
     * Set to this in onCreate; the static helpers read shared preferences through it, so calling
     * them earlier fails with a null dereference.
     */
    public LogIn_new activityContext;
    /**
     * One progress dialog slot, replaced by each method that shows a dialog;
     * showDeviceChangedDialog dereferences it, so a dialog must have been created before then.
     */
    public ProgressDialog pd = null;
    public PhoneAuthCallbacks mPhoneAuthCallbacks;
    public LinearLayout codeLayout, numberLayout;
    public FirebaseAuth mAuth;
    public String pvalue;
    /**
     * checkDeviceRegistration calls equals on this, so it must be non-null by then; the value
     * "DeviceChange" makes that call show a blocking dialog.
     */
    public String flag;

    /**
     * Sends the bearer access token, device id, product code and url_id to the device-info
     * endpoint; the reply goes to LegacyLoginCallback case 0.
     */
    public static void requestDeviceInfo(LogIn_new activity) {
        SharedPreferences sp = activity.activityContext.getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);
        String url_id = sp.getString(Constant.url_id2, null);

        // StringBuilder.append on a null String adds the text "null", so a missing stored url
        // still gives a non-null builder.
        StringBuilder old_url = new StringBuilder().append(sp.getString(Constant.url, null));
        String url = UrlHelper.buildUrl(sp, Constant.url_controller_1, null, old_url);

        ApiService apiService = RetrofitProvider.createRetrofit(activity.activityContext, url).create(ApiService.class);
        String token = sp.getString(Constant.access_token, null);
        apiService.getDeviceInfo("Bearer " + token, activity.Android, Constant.ProductCode, url_id)
                .enqueue(new LegacyLoginCallback(activity, 0));
    }

    /**
     * Registers this device under the typed mobile number together with its brand, model and SDK
     * level; the reply goes to case 1.
     */
    public static void registerDevice(LogIn_new activity) {
        String sdkVersion = "";
        String deviceBrand = "";
        String deviceModel = "";


        // If reading a Build field throws, the values not yet read stay as empty strings and are
        // still sent.
        try {
            deviceBrand = deviceBrand + Build.BRAND;
            deviceModel = deviceModel + Build.MODEL;
            sdkVersion = sdkVersion + Build.VERSION.SDK;
        } catch (Exception ignored) {
        }

        SharedPreferences sp = activity.activityContext.getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);
        String url_id = sp.getString(Constant.url_id2, null);

        StringBuilder old_url = new StringBuilder().append(sp.getString(Constant.url, null));
        String url = UrlHelper.buildUrl(sp, Constant.url_controller_1, null, old_url);

        ApiService apiService = RetrofitProvider.createRetrofit(activity.activityContext, url).create(ApiService.class);

        // The LegacyLoginCallback number tells this request apart from the others in this class:
        // 0 device info, 1 device registration, 2 user registration, 3 token, 4 profile.
        apiService.registerDevice(Constant.ProductCode, activity.Android, activity.editText.getText().toString(),
                deviceBrand, deviceModel, sdkVersion, url_id).enqueue(new LegacyLoginCallback(activity, 1));
    }

    /**
     * Opens the app's database file by its absolute path in read-write mode without creating it.
     * If the file is absent or the open throws, the stack trace is printed and sq keeps its
     * previous value.
     */
    public static void openDatabase(LogIn_new activity) {
        try {
            String dbPath = "/data/data/articulate.mitra.message/databases/datafile.sqlite";
            activity.sq = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception caught) {
            caught.printStackTrace();
        }
    }

    /**
     * Starts OTP delivery for the typed number. Only the length is checked, so any input of ten or
     * more characters passes, including non-digits. The progress dialog is left showing after
     * verification starts.
     */
    public void btnClick(View v) {
        if (editText.getText().toString().length() < 10) {
            Toast.makeText(LogIn_new.this, "Please Enter valid Mobile Number", Toast.LENGTH_SHORT).show();
        } else {
            pd = new ProgressDialog(LogIn_new.this);
            pd.setMessage("Otp Sending...");
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(true);
            pd.show();
            FirebaseAuth firebaseAuth = mAuth;
            if (firebaseAuth == null) {
                throw new NullPointerException("null reference");
            }
            // A country code is prefixed to the raw input, e.g. "0123456789" becomes
            // "+910123456789".
            String phoneNumber = "+91" + editText.getText().toString();
            Long timeout = 60L;
            TimeUnit unit = TimeUnit.SECONDS;
            // Converting seconds to seconds leaves the value unchanged, so timeout stays 60.
            timeout = unit.convert(timeout, unit);
            PhoneAuthCallbacks callbacks = mPhoneAuthCallbacks;
            // Validate the verification options, then start phone number verification
            String str = "You must specify an auto-retrieval timeout; please call #setTimeout()";
            Preconditions.checkNotNull(timeout, str);
            str = "You must specify callbacks on your PhoneAuthOptions. Please call #setCallbacks()";
            Preconditions.checkNotNull(callbacks, str);
            // Range check on the timeout: 60 lies inside 0 to 120, so this never throws with the
            // fixed value above.
            if (timeout < 0 || timeout > 120) {
                throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
            }
            str = "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()";
            Preconditions.checkNotEmpty(phoneNumber, str);

            // Callbacks come from mPhoneAuthCallbacks, set in onCreate, so the code sent and the
            // verification result are handled there.
            PhoneAuthOptions options = PhoneAuthOptions.newBuilder(firebaseAuth)
                    .setPhoneNumber(phoneNumber)
                    .setTimeout(timeout, unit)
                    .setActivity(this)
                    .setCallbacks(callbacks)
                    .build();
            PhoneAuthProvider.verifyPhoneNumber(options);
        }
    }

    /**
     * Shows a cancelable progress dialog, then signs in with the given credential. Passing the
     * activity ties the listener to its lifecycle, and the result goes to CompleteListener tag 21.
     */
    public static void signInWithCredential(LogIn_new activity, PhoneAuthCredential value) {
        activity.pd = new ProgressDialog(activity);
        activity.pd.setMessage("Please wait..");
        activity.pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.pd.setCancelable(true);
        activity.pd.show();
        activity.mAuth.signInWithCredential(value).addOnCompleteListener(activity, new CompleteListener(activity, 21));
    }

    /**
     * Registers the user with the typed mobile number, product code, device id and url_id; the
     * other text fields are sent empty. Unlike the other helpers, this one uses the stored code
     * value (default "") as its token. The reply goes to case 2.
     */
    public static void registerUser(LogIn_new activity) {
        try {
            activity.pd = new ProgressDialog(activity);
            activity.pd.setMessage("Registering User Please wait..");
            activity.pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog is not cancelable, so it stays until a reply handler or the catch below
            // dismisses it.
            activity.pd.setCancelable(false);
            activity.pd.show();

            SharedPreferences sp = activity.activityContext.getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);
            String url_id = sp.getString(Constant.url_id2, null);
            String token = sp.getString(Constant.code, "");

            String old_url = sp.getString(Constant.url, null);
            String url_controller = sp.getString(Constant.url_controller_1, null);
            // The URL is built by plain concatenation instead of UrlHelper; a missing part appears
            // as the text "null" in the result.
            String url = old_url + url_controller;

            ApiService apiService = RetrofitProvider.createRetrofit(activity.activityContext, url).create(ApiService.class);

            apiService.registerUser("", "", activity.editText.getText().toString(), "", "", "", "",
                    Constant.ProductCode, activity.Android, "", url_id, token).enqueue(new LegacyLoginCallback(activity, 2));
        } catch (Exception e) {
            // pd was assigned at the top of the try, so it can be dismissed here if a later step
            // throws.
            activity.pd.dismiss();
        }
    }

    /**
     * Checks the stored access token as a bearer token; the reply goes to LegacyLoginCallback case
     * 3.
     */
    public static void verifyToken(LogIn_new activity) {
        String ProductCode_1 = Constant.ProductCode;
        SharedPreferences sp = activity.activityContext.getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);
        String url_id = sp.getString(Constant.url_id2, null);
        String token = sp.getString(Constant.access_token, null);

        StringBuilder old_url = new StringBuilder().append(sp.getString(Constant.url, null));
        String url = UrlHelper.buildUrl(sp, Constant.url_controller_1, null, old_url);

        ApiService apiService = RetrofitProvider.createRetrofit(activity.activityContext, url).create(ApiService.class);

        apiService.verifyToken("Bearer " + token, ProductCode_1, url_id).enqueue(new LegacyLoginCallback(activity, 3));
    }

    /**
     * Asks whether the typed number is registered, sending the stored code value as the token. The
     * blocking dialog is shown only for the "DeviceChange" flow. DeviceCallback receives the built
     * URL and url_id along with tag 3.
     */
    public static void checkDeviceRegistration(LogIn_new activity) {
        if (activity.flag.equals("DeviceChange")) {
            activity.pd = new ProgressDialog(activity);
            activity.pd.setTitle("Updating DeviceID...");
            activity.pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            activity.pd.setCancelable(false);
            activity.pd.show();
        }
        SharedPreferences sp = activity.activityContext.getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);
        String url_id = sp.getString(Constant.url_id2, null);
        String token = sp.getString(Constant.code, "");

        StringBuilder old_url = new StringBuilder().append(sp.getString(Constant.url, null));
        String url = UrlHelper.buildUrl(sp, Constant.url_controller_1, null, old_url);

        ApiService apiService = RetrofitProvider.createRetrofit(activity.activityContext, url).create(ApiService.class);

        String finalUrl = url;
        apiService.checkDeviceRegistration(Constant.ProductCode, activity.editText.getText().toString(), url_id, token)
                .enqueue(new DeviceCallback(activity, finalUrl, url_id, 3));
    }

    /**
     * Requests the profile with the bearer access token; the reply goes to case 4.
     */
    public static void loadProfile(LogIn_new activity) {
        SharedPreferences sp = activity.activityContext.getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);
        String url_id = sp.getString(Constant.url_id2, null);
        String token = sp.getString(Constant.access_token, null);

        StringBuilder old_url = new StringBuilder().append(sp.getString(Constant.url, null));
        String url = UrlHelper.buildUrl(sp, Constant.url_controller_1, null, old_url);

        ApiService apiService = RetrofitProvider.createRetrofit(activity.activityContext, url).create(ApiService.class);

        apiService.getProfile("Bearer " + token, Constant.ProductCode, url_id).enqueue(new LegacyLoginCallback(activity, 4));
    }

    /**
     * Opens the home screen only when CommonHelper.checkBlocked returns false, passing the mobile
     * number as the "mobile" extra. finish removes the login screen from the back stack. Any
     * exception is swallowed, which leaves the user on this screen.
     */
    public static void openHome(LogIn_new activity) {
        try {
            if (!CommonHelper.checkBlocked(activity.activityContext, activity)) {
                Intent intent = new Intent(activity, Home_new.class);
                intent.putExtra("mobile", activity.editText.getText().toString());
                activity.startActivity(intent);
                activity.finish();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views, the auth instance and the device id are set before any listener is attached,
        // because the listeners and callbacks read them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        TextView txt = findViewById(R.id.btnSubmit);
        editText = findViewById(R.id.editTxt);
        ChkPassBtn = findViewById(R.id.btnVerify);
        otpText = findViewById(R.id.txtOTP);
        codeLayout = findViewById(R.id.layMobileNO);
        numberLayout = findViewById(R.id.layVerify);
        mAuth = FirebaseAuth.getInstance();

        Android = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID).toUpperCase();

        activityContext = this;
        try {
            // getSupportActionBar can return null; the try makes a missing action bar harmless.
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } catch (Exception ignored) {
        }

        // Runtime permissions apply from Marshmallow on. The array is chosen by API level, only
        // the permissions not yet granted are collected, and they are requested with code 0, the
        // code onRequestPermissionsResult checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            ArrayList arrlist = new ArrayList();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                for (String s : mPermissions1) {
                    if (ContextCompat.checkSelfPermission(activityContext, s) != PackageManager.PERMISSION_GRANTED) {
                        arrlist.add(s);
                    }
                }
            } else {
                for (String s : mPermissions) {
                    if (ContextCompat.checkSelfPermission(activityContext, s) != PackageManager.PERMISSION_GRANTED) {
                        arrlist.add(s);
                    }
                }
            }
            // When everything is already granted, no request is made and no result callback
            // follows.
            if (!arrlist.isEmpty()) {
                androidx.core.app.ActivityCompat.requestPermissions(this, (String[]) arrlist.toArray(new String[arrlist.size()]), 0);
            }
        }

        ChkPassBtn.setOnClickListener(new ClickDispatcher(this, 6));

        //=============== callbacks ===============
        mPhoneAuthCallbacks = new PhoneAuthCallbacks(this);
        //=============== callbacks ===============

        editText.addTextChangedListener(new InputTextWatcher(this, 2));
    }


    /**
     * The home (up) button closes the activity; every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    /**
     * For request 0, the first denied entry (any value other than PERMISSION_GRANTED, which is 0)
     * shows the permission dialog and a toast, then returns, so they appear only once. If
     * grantResults is empty, nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 0) {
            try {
                for (int grantResult : grantResults) {
                    if (grantResult != 0) {
                        Splashactivity_new.showPermissionDialog(activityContext, LogIn_new.this);
                        Toast.makeText(this, "Provide All required Permission to App from App info..", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            } catch (Exception e) {
                // The "1 - " prefix marks which failure point produced this toast.
                Toast.makeText(activityContext, "1 - " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The title shows the device id, so the screenshot the message asks for includes it. The
     * dialog is not cancelable, so only its buttons close it; Call goes to CallClickListener with
     * the given number.
     */
    public void showDifferentNumberDialog(String registeredMobile, String callNumber) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext, R.style.CustomAlertDialog)
                .setTitle(Android);
        builder.setMessage("Your Device is registered with different mobile number(" + registeredMobile + "), Take Screenshot it & contact your dealer");
        builder.setCancelable(false);
        builder.setPositiveButton("Call", new CallClickListener(4, this, callNumber));
        builder.setNegativeButton("Cancel", new LogInDialogClickListener(this, 0));
        builder.show();
    }

    /**
     * Dismisses the current progress dialog before offering to move the registration to this
     * device. The dialog is not cancelable; LogInDialogClickListener tags 1 and 2 handle the two
     * buttons.
     */
    public void showDeviceChangedDialog() {
        if (pd.isShowing()) {
            pd.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext, R.style.CustomAlertDialog)
                .setTitle("Information");
        builder.setMessage("Device Changed, Your mobile number is registered on different device.");
        builder.setCancelable(false);
        builder.setPositiveButton("Change Device", new LogInDialogClickListener(this, 1));
        builder.setNegativeButton("Cancel", new LogInDialogClickListener(this, 2));
        builder.show();
    }
}
