/*
 * Signs a device up by mobile number in a chain of asynchronous steps. Views are set up by
 * initViews, either in onCreate when permissions are already held or in onRequestPermissionsResult
 * once every permission is granted. btnClick validates the number, checks connectivity and
 * LoginGuard, shows a spinner and hands off to AttestationUtils with a CallContext. The static
 * helpers each take this screen and issue one Retrofit call, routing the reply to
 * LoginResponseCallback with its own tag: 0 verifyMobile, 1 registerUser, 2
 * fetchRegistrationStatus, 3 fetchCustomerData, 4 fetchUserDetails. They read instance fields such
 * as deviceId, mobileInput and progressDialog, so they depend on initViews having run first.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import handlers.ResultHandler;
import config.UrlProvider;
import guard.LoginGuard;
import links.LinkDecoder;
import app.dialog.ClickDispatcher;
import app.media.dummy.DummyMediaHelper;
import app.ui.render.CallContext;
import watcher.InputTextWatcher;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.AttestationUtils;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.model.Constant;

import java.util.Objects;

import org.json.JSONObject;

public class LogIn_n extends AppCompatActivity {
    public LogIn_n activity;
    /** The same screen; the callbacks and the download task reach it under this name. */
    public LogIn_n context;
    public TextView verifyButton;
    public SQLiteDatabase database;
    public String registeredNumber;
    CommonHelper helper = new CommonHelper();
    public EditText mobileInput, otpInput;
    public LinearLayout codeLayout, numberLayout;
    public String customerId, deviceId, productCode, sdkVersion;
    public String mode, brand, serverUrl, savedOtp, model;
    /**
     * One dialog slot is shared by btnClick and the static helpers. Each step that shows a spinner
     * replaces the previous dialog, and the error paths and showDeviceChangedDialog dismiss
     * whichever dialog is current.
     */
    public ProgressDialog progressDialog;
    public String savedMobile, otpCode, deviceVersion, deviceBrand, deviceCode;
    public String deviceModel;
    /**
     * The value is static and starts empty. verifyMobile, checkDevice and registerUser pass it as
     * the first argument of their calls, and nothing in this class assigns it.
     */
    public static String authToken = "";

    public void btnClick(View view) {
        try {
            // If permissions are not yet granted, the method ends here without a message, leaving
            // the permission request to the helper.
            if (Splashactivity_new.checkAndRequestPermissions(activity, this)) {
                // The input must be exactly ten characters long.
                if (mobileInput.getText().toString().length() != 10) {
                    Toast.makeText(activity, "Please Enter valid Mobile Number", Toast.LENGTH_SHORT).show();
                } else {
                    // A number whose first digit is 0 through 5 is refused. For example, a
                    // ten-digit number starting with 7 passes both checks.
                    if (mobileInput.getText().toString().startsWith("0") || mobileInput.getText().toString().startsWith("1") ||
                            mobileInput.getText().toString().startsWith("2") || mobileInput.getText().toString().startsWith("3") ||
                            mobileInput.getText().toString().startsWith("4") || mobileInput.getText().toString().startsWith("5")) {
                        Toast.makeText(activity, "Please Enter valid Mobile Number", Toast.LENGTH_SHORT).show();
                    } else {

                        try {
                            if (CommonHelper.isInternetConnected(activity)) {
                                if (LoginGuard.canProceed(this, true)) {
                                    SharedPreferences sharedPreferences = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);

                                    // The base URL saved under Constant.url is needed to build any
                                    // request, so without it the user is told to reopen the app
                                    // and nothing is sent.
                                    String apiUrl = sharedPreferences.getString(Constant.url, null);
                                    if (apiUrl == null) {
                                        Toast.makeText(activity, "Kindly Re-Open App & Ensure Internet is ON!!!", Toast.LENGTH_SHORT).show();
                                    } else {

                                        progressDialog = new ProgressDialog(this);
                                        progressDialog.setMessage("Please wait..");
                                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                        progressDialog.setCancelable(true);
                                        progressDialog.show();
                                        // The typed number and a CallContext with tag 5 carrying
                                        // the preferences are passed on, and the rest of the
                                        // sign-up continues from that callback.
                                        AttestationUtils.requestIntegrityVerification(activity, mobileInput.getText().toString(), new CallContext(5, this, sharedPreferences));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            CommonHelper.dismissDialog(progressDialog);
                            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // This catches anything thrown outside the inner try, including by the permission
            // check, and clears the spinner before showing a message.
            CommonHelper.dismissDialog(progressDialog);
            Toast.makeText(activity, "Kindly Re-Open App & Allow all permission", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_log_in);
        activity = this;
        context = this;

        try {
            setTitle("SIGNUP");
            ActionBar actionBar = getSupportActionBar();
            Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        } catch (Exception ignored) {
        }

        // When permissions are missing, initViews is deferred to onRequestPermissionsResult.
        if (Splashactivity_new.checkAndRequestPermissions(activity, this)) {
            initViews();

        }
    }

    /**
     * The endpoint is the saved base URL followed by the saved controller segment. The saved
     * access token is sent with a "Bearer " prefix, the url_id2 value is sent as the last
     * argument, and the reply goes to LoginResponseCallback with tag 3.
     */
    public static void fetchCustomerData(LogIn_n logIn_n) {
        SharedPreferences sharedPreferences = logIn_n.activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        String apiUrl = sharedPreferences.getString(Constant.url_id2, null);

        String token = sharedPreferences.getString(Constant.access_token, null);
        String controller = sharedPreferences.getString(Constant.url_controller_1, null);

        String apiUrl2 = sharedPreferences.getString(Constant.url, null);
        String url = apiUrl2 + controller;
        MitraApi apiService = RetrofitProvider.createRetrofit(logIn_n.activity, url).create(MitraApi.class);
        apiService.getUserInfo(LinkDecoder.concat("Bearer ", token), Constant.ProductCode, apiUrl)
                .enqueue(new LoginResponseCallback(logIn_n, 3));
    }

    /**
     * Same request setup as fetchCustomerData, but it asks for the activated customer and uses
     * reply tag 2.
     */
    public static void fetchRegistrationStatus(LogIn_n logIn_n) {
        SharedPreferences sharedPreferences = logIn_n.activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        String apiUrl = sharedPreferences.getString(Constant.url_id2, null);
        String token = sharedPreferences.getString(Constant.access_token, null);

        String controller = sharedPreferences.getString(Constant.url_controller_1, null);
        String apiUrl2 = sharedPreferences.getString(Constant.url, null);
        String url = apiUrl2 + controller;
        MitraApi apiService = RetrofitProvider.createRetrofit(logIn_n.activity, url).create(MitraApi.class);

        apiService.getActivatedCustomer(LinkDecoder.concat("Bearer ", token), Constant.ProductCode, apiUrl)
                .enqueue(new LoginResponseCallback(logIn_n, 2));
    }

    /**
     * Same request setup again, sending the ANDROID_ID-based deviceId from initViews, with reply
     * tag 4.
     */
    public static void fetchUserDetails(LogIn_n logIn_n) {
        SharedPreferences sharedPreferences = logIn_n.activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        String apiUrl = sharedPreferences.getString(Constant.url_id2, null);
        String token = sharedPreferences.getString(Constant.access_token, null);

        String controller = sharedPreferences.getString(Constant.url_controller_1, null);
        String apiUrl2 = sharedPreferences.getString(Constant.url, null);
        String url = apiUrl2 + controller;
        MitraApi apiService = RetrofitProvider.createRetrofit(logIn_n.activity, url).create(MitraApi.class);

        apiService.updateDeviceId(LinkDecoder.concat("Bearer ", token), logIn_n.deviceId, Constant.ProductCode, apiUrl)
                .enqueue(new LoginResponseCallback(logIn_n, 4));
    }

    /**
     * Opens the app's datafile.sqlite read-write at a fixed path. If opening fails, the error is
     * dropped and the database field keeps its previous value.
     */
    public static void openLocalDatabase(LogIn_n logIn_n) {
        try {
            String directoryPath = ("/data/data/articulate.mitra.message/databases/datafile.sqlite");
            logIn_n.database = SQLiteDatabase.openDatabase(directoryPath, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception ex) {
        }
    }

    /**
     * Moves on only when checkBlocked returns false. Every exception is swallowed, so on failure
     * the user simply stays on this screen.
     */
    public static void navigateToHome(LogIn_n logIn_n) {

        try {
            if (!CommonHelper.checkBlocked(logIn_n.activity, logIn_n)) {
                try {
                    // The sponsor column is ensured before Home_new opens, and a failure here does
                    // not stop navigation.
                    CommonHelper.ensureSponsorColumn(logIn_n.database);
                } catch (Exception ex) {
                }
                Intent intent = new Intent(logIn_n.activity, Home_new.class);
                intent.putExtra("mobile", logIn_n.mobileInput.getText().toString());
                logIn_n.startActivity(intent);
                // Finishing removes the sign-up screen, so Back from Home_new does not return
                // here.
                logIn_n.finish();
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Builds the JSON body for the GetMobile call from device build data, the typed number,
     * deviceId and the code saved under Constant.code (empty if none is stored). A proof bound to
     * the base URL plus "GetMobile" is sent with the body, and the reply tag is 0.
     */
    public static void verifyMobile(LogIn_n logIn_n) {
        String androidVersion = "", deviceBrand = "", deviceModel = "";

        try {
            deviceBrand = "" + Build.BRAND;
            deviceModel = "" + Build.MODEL;
            // Build.VERSION.SDK is the SDK level as a string, and the empty-string prefix turns
            // each value into a String.
            androidVersion = "" + Build.VERSION.SDK;
        } catch (Exception e) {
        }
        SharedPreferences sharedPreferences = logIn_n.activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        String tk = sharedPreferences.getString(Constant.code, "");
        String apiUrl = UrlProvider.getBaseUrl(logIn_n.activity);
        MitraApi apiService = RetrofitProvider.createRetrofit(logIn_n.activity, apiUrl).create(MitraApi.class);

        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("productCode", Constant.ProductCode);
            jsonData.put("deviceID", logIn_n.deviceId);
            jsonData.put("mobileNo", logIn_n.mobileInput.getText().toString());
            jsonData.put("handset", deviceBrand);
            jsonData.put("model", deviceModel);
            jsonData.put("androidVersion", androidVersion);
            jsonData.put("otp", tk);

            RequestBody jsonRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData.toString());

            String dpop = AttestationUtils.createDpopProof(apiUrl + "GetMobile", null);

            apiService.getMobile(authToken, dpop, jsonRequestBody).enqueue(new LoginResponseCallback(logIn_n, 0));
        } catch (Exception e) {
            // Only failures while building the body or the proof show this toast; replies and
            // network errors go to the callback.
            Toast.makeText(logIn_n.activity, "Mobile verification is Failed!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The field mode must be set before this call, because equals is called on it. Only the
     * "DeviceChange" mode shows a non-cancellable spinner, and both modes then ask
     * AttestationUtils.verifyOtp with a ResultHandler tagged 29.
     */
    public static void checkDevice(LogIn_n logIn_n) {
        if (logIn_n.mode.equals("DeviceChange")) {
            logIn_n.progressDialog = new ProgressDialog(logIn_n);

            logIn_n.progressDialog.setTitle("Updating DeviceID...");
            logIn_n.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            logIn_n.progressDialog.setCancelable(false);
            logIn_n.progressDialog.show();
        }

        AttestationUtils.verifyOtp(logIn_n.activity, logIn_n.mobileInput.getText().toString(), authToken, new ResultHandler(logIn_n, 29));
    }

    /**
     * Shows a non-cancellable spinner, then calls generateCustomerId with the typed number,
     * product code, deviceId, the url_id2 value and the saved code, leaving the other fields
     * empty. A proof for the base URL plus "generateCustomerID" goes with the call, and the reply
     * tag is 1.
     */
    public static void registerUser(LogIn_n logIn_n) {
        try {
            logIn_n.progressDialog = new ProgressDialog(logIn_n);
            logIn_n.progressDialog.setMessage("Registering User Please wait..");
            logIn_n.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            logIn_n.progressDialog.setCancelable(false);
            logIn_n.progressDialog.show();
            SharedPreferences sharedPreferences = logIn_n.activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
            String apiUrl = sharedPreferences.getString(Constant.url_id2, null);
            String tk = sharedPreferences.getString(Constant.code, "");
            String apiUrl2 = UrlProvider.getBaseUrl(logIn_n.activity);
            String dpop = AttestationUtils.createDpopProof(apiUrl2 + "generateCustomerID", null);
            MitraApi apiService = RetrofitProvider.createRetrofit(logIn_n.activity, apiUrl2).create(MitraApi.class);
            apiService.generateCustomerId(authToken, dpop, "", "", logIn_n.mobileInput.getText().toString(), "", "", "",
                    "", Constant.ProductCode, logIn_n.deviceId, "", apiUrl, tk).enqueue(new LoginResponseCallback(logIn_n, 1));

        } catch (Exception e) {
            // If anything throws before the request is queued, the spinner just created is
            // dismissed so the screen is not left blocked.
            logIn_n.progressDialog.dismiss();
        }
    }

    /**
     * The dialog is titled with deviceId and cannot be dismissed by tapping outside. "Call" passes
     * sp_number to DialogClickListener with tag 3, and "Cancel" goes to LogInDialogClickListener
     * with tag 0.
     */
    public final void showDifferentDeviceDialog(String mob, String sp_number) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog).setTitle(deviceId);
        builder.setMessage("Your Device is registered with different mobile number(" + mob + "), Take Screenshot it & contact your dealer");
        builder.setCancelable(false);
        builder.setPositiveButton("Call", new DialogClickListener(3, this, sp_number));
        builder.setNegativeButton("Cancel", new LogInDialogClickListener(this, 0));
        builder.show();
    }

    public final void showDeviceChangedDialog() {
        // progressDialog must already exist, because isShowing is called on it directly.
        if (progressDialog.isShowing()) progressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog).setTitle("Information");
        builder.setMessage("Device Changed, Your mobile number is registered on different device.");
        builder.setCancelable(false);
        // The "Change Device" and "Cancel" buttons reach LogInDialogClickListener with tags 1 and
        // 2.
        builder.setPositiveButton("Change Device", new LogInDialogClickListener(this, 1));
        builder.setNegativeButton("Cancel", new LogInDialogClickListener(this, 2));
        builder.show();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 is handled. A single denied permission shows the permission dialog
        // and returns before initViews. An empty results array, as when the request is
        // interrupted, skips the loop and reaches initViews.
        if (requestCode == 0) {
            try {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        Splashactivity_new.showPermissionDialog(activity, this);
                        Toast.makeText(activity, "Provide All required Permission to App from App info..", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // Permissions granted, you can proceed with your code
                initViews();
            } catch (Exception e) {
                Toast.makeText(activity, "1 - " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    public final void initViews() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);

        TextView signUpButton = findViewById(R.id.btnSubmit);
        mobileInput = findViewById(R.id.editTxt);
        verifyButton = findViewById(R.id.btnVerify);
        otpInput = findViewById(R.id.txtOTP);
        codeLayout = findViewById(R.id.layMobileNO);
        numberLayout = findViewById(R.id.layVerify);

        // A DummyMediaHelper is created only while the link20 flag in preferences is false or
        // absent.
        if (!sharedPreferences.getBoolean(Constant.link20, false)) {
            new DummyMediaHelper(this);
        }

        // The upper-cased ANDROID_ID becomes the deviceId used in the request bodies, the
        // updateDeviceId call and the different-device dialog title.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID).toUpperCase();
        // Taps on the verify button go to ClickDispatcher with tag 6, and edits to the number go
        // to InputTextWatcher with tag 2.
        verifyButton.setOnClickListener(new ClickDispatcher(this, 6));
        mobileInput.addTextChangedListener(new InputTextWatcher(this, 2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();  //go back.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
