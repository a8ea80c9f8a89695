/*
 * Runs the launch screen. onCreate shows the app version and checks the permission list for the
 * running API level. startSplash runs only once all permissions are granted, either at once or
 * later in onRequestPermissionsResult. startSplash checks the network, creates the progress dialog
 * and bar, and calls checkSession, which reads the stored server settings and expiry and opens the
 * local database. From there control goes to login, to a setup refresh through integrity
 * verification and SetupUpdateCallback, or to checkLicense, which compares stored license dates
 * and opens checkout, notifications or home.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.AttestationUtils;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.SmsDatabaseHelper;
import articulate.mitra.message.model.Constant;
import callback.SetupUpdateCallback;
import guard.NetworkGuard;
import app.util.ErrorLogger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

public class Splashactivity_new extends AppCompatActivity {

    public Splashactivity_new activity;
    public ProgressBar progressBar;

    public SQLiteDatabase database;
    /**
     * Permissions requested below API 33, including the storage pair.
     */
    public static final String[] basePermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.SEND_SMS,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.INTERNET
    };
    /**
     * Permissions requested from API 33 on; here the media read permissions and POST_NOTIFICATIONS
     * take the place of the storage pair.
     */
    public static final String[] mediaPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.SEND_SMS,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.INTERNET,
            Manifest.permission.POST_NOTIFICATIONS
    };

    public SharedPreferences prefs;
    public ProgressDialog progressDialog;
    public String url;
    public String urlId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashactivity);

        try {
            AppCompatDelegate.setDefaultNightMode(1);
        } catch (Exception e) {
        }

        activity = this;

        String version = "";
        TextView appVersion;
        appVersion = (TextView) findViewById(R.id.version_code);

        try {
            // If the package lookup fails, the error is logged and the version label keeps its
            // layout text.
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            version = pInfo.versionName;

            appVersion.setText("Version : " + version);
        } catch (Exception ex) {
            ErrorLogger.log(ex, new StringBuilder(""), "onCreateErr!!!");
        }

        // When any permission is missing, the request is issued and startSplash waits for
        // onRequestPermissionsResult instead.
        if (checkAndRequestPermissions(activity, this)) {
            startSplash();
        }
    }

    /**
     * Collects the permissions not yet granted from the list for the current SDK level and
     * requests them together with request code 0, which onRequestPermissionsResult handles.
     * Returns true only when nothing is missing, and then no request is made.
     */
    public static boolean checkAndRequestPermissions(final Context context, Activity thisAct) {
        ArrayList listPermissionsNeeded = new ArrayList<>();

        String[] permissions;
        if (Build.VERSION.SDK_INT >= 33)
            permissions = mediaPermissions;
        else
            permissions = basePermissions;

        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(context, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(thisAct, (String[]) listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 0);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true when the current time is at or after the expiry, read as dd/MM/yyyy HH:mm:ss
     * once a trailing +00:00 is removed. A string that fails to parse also counts as expired,
     * because yesNo starts true. A null argument throws at contains, and checkSession catches
     * that.
     */
    public static boolean isExpired(String expired) {
        if (expired.contains("+00:00")) {
            expired = expired.replace("+00:00", "");
        }

        boolean yesNo = true;
        try {
            SimpleDateFormat givenFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date giveDate = givenFormat.parse(expired);

            // Formatting the current time and parsing it back drops milliseconds, so the
            // comparison works in whole seconds, like the parsed expiry.
            String etDateString = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
            SimpleDateFormat currentFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date currentDate = currentFormat.parse(etDateString);
            yesNo = !currentDate.before(giveDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return yesNo;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 0: {
                try {
                    // Any denied permission shows the settings dialog and a toast, then stops;
                    // startSplash runs only when none is denied. An empty result array, as when
                    // the request is interrupted, also reaches startSplash.
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            showPermissionDialog(activity, this);
                            Toast.makeText(this, "Provide All required Permission to App from App info..", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    startSplash();
                } catch (Exception e) {
                    Toast.makeText(activity, "1 - " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * The positive button goes through AppSettingsClickListener with both activities; the negative
     * button only dismisses the dialog. Any failure becomes a short toast.
     */
    public static void showPermissionDialog(AppCompatActivity baseActivity, Activity activity) {
        try {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(baseActivity);
            alertBuilder.setTitle(baseActivity.getString(R.string.dialog_permission_title));
            alertBuilder.setMessage(baseActivity.getString(R.string.dialog_permission_message));
            alertBuilder.setPositiveButton(baseActivity.getString(R.string.go_to_settings), new AppSettingsClickListener(baseActivity, activity));
            String cancelText = baseActivity.getString(android.R.string.cancel);
            DismissDialogClickListener dismissListener = new DismissDialogClickListener();
            alertBuilder.setNegativeButton(cancelText, dismissListener);
            alertBuilder.create().show();
        } catch (Exception e) {
            Toast.makeText(baseActivity, "2 - " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing without an internet connection, so the splash screen stays as it is. With no
     * stored code the user goes to login. Otherwise the dialog is shown and integrity verification
     * starts for the mobile number in USERDATA, and SetupUpdateCallback continues the flow when it
     * answers. Uses the progressDialog from startSplash and the database opened in checkSession.
     */
    public final void runSetupUpdate() {
        SharedPreferences prefs;
        if (CommonHelper.isInternetConnected(activity)) {
            progressDialog.setTitle("Setup Updation...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            prefs = activity.getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);
            String urlId2 = prefs.getString(Constant.url_id2, null);
            String encryptedCode = prefs.getString(Constant.code, "");

            if (encryptedCode.isEmpty()) {
                Toast.makeText(activity, "Need Login Again...", Toast.LENGTH_SHORT).show();
                openLogin();
                return;
            } else {
                progressDialog.show();

                String mobileNo = CommonHelper.queryString(this.database, "Select MOBILENO from USERDATA");

                AttestationUtils.requestIntegrityVerification(activity, mobileNo, new SetupUpdateCallback(this, mobileNo, prefs, urlId2, 12));
            }
        }
    }

    /**
     * Home_new starts only when checkBlocked returns false; it gets the mobile number from
     * UserData, and this screen finishes. Exceptions are swallowed, so the splash screen stays.
     */
    public final void openHome() {
        try {
            if (!CommonHelper.checkBlocked(activity, this)) {
                Intent intent = new Intent(activity, Home_new.class);
                intent.putExtra("mobile", CommonHelper.queryString(database, "Select MobileNo from UserData"));
                startActivity(intent);
                finish();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Needs progressBar from startSplash, because the bar is hidden here before the login screen
     * starts and this one finishes.
     */
    public final void openLogin() {
        CommonHelper.dismissDialog(progressDialog);
        progressBar.setVisibility(View.GONE);
        startActivity(new Intent(activity, LogIn_n.class));
        finish();
    }

    /**
     * Stops silently when NetworkGuard.check returns false. progressDialog and progressBar are
     * assigned before checkSession because every path out of it may use them.
     */
    public final void startSplash() {
        try {
            if (!NetworkGuard.check(this, true)) return;

            new SmsDatabaseHelper(this);
            new CommonHelper();
            progressDialog = new ProgressDialog(activity, R.style.CustomAlertDialog);
            progressBar = (ProgressBar) findViewById(R.id.progressbar);
            checkSession();
        } catch (Exception e) {
            Toast.makeText(activity, "3 - " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Routes by the stored session. A blank url or url id goes to login, and so does any
     * exception, including the NullPointerException when either key is missing. Once the database
     * is open, the link20 flag forces login and an expired session triggers runSetupUpdate; only a
     * live session reaches checkLicense.
     */
    public final void checkSession() {
        boolean isLink20;
        String expired;

        try {
            prefs = getApplicationContext().getSharedPreferences(Constant.shared_pref, MODE_PRIVATE);
            url = prefs.getString(Constant.url, null);
            urlId = prefs.getString(Constant.url_id, null);
            prefs.getString(Constant.url_controller_1, null);
            expired = prefs.getString(Constant.expired, null);
            isLink20 = prefs.getBoolean(Constant.link20, false);

            if (url.equals("") || urlId.equals("")) {
                openLogin();
                return;
            } else {
                try {
                    database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // link20 is checked before expiry, so a flagged device goes to login even when its
                // session is still valid.
                if (isLink20) {
                    Toast.makeText(activity, "User Device has been changed\nKindly Login Again!!!", Toast.LENGTH_LONG).show();
                    openLogin();
                    return;
                }

                if (isExpired(expired)) {
                    runSetupUpdate();
                    return;
                }
            }
        } catch (Exception e) {
            openLogin();
            return;
        }

        try {
            // Sleeps 200 ms on the calling thread before dismissing the dialog and checking the
            // license.
            Thread.sleep(200);
            CommonHelper.dismissDialog(progressDialog);
            checkLicense();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
        }

    }

    /**
     * Any exception, or a mobile of "0" from UserData, sends the user to login.
     */
    public final void checkLicense() {
        try {
            String mobile = CommonHelper.queryString(database, "Select MobileNo from UserData");
            if (!mobile.equals("0")) {
                String expireon = CommonHelper.queryString(database, "Select EXPIREON from LICENSE");
                String lastseen = CommonHelper.queryString(database, "Select LASTSEEN from LICENSE");
                // A LASTSEEN of "0" is replaced by today's date in dd-MM-yyyy, the same pattern
                // parsed below.
                if (lastseen.equals("0")) {
                    DateFormat dF = new SimpleDateFormat("dd-MM-yyyy");
                    try {
                        lastseen = dF.format(new Date());
                    } catch (Exception ee) {
                    }
                }
                // EXPIREON is read by fixed positions: year at 0–4, month at 5–7 and day at 8–10.
                // It must therefore start in a yyyy-MM-dd layout; a shorter value throws and ends
                // in login.
                String expdt = expireon.substring(8, 10) + "-" + expireon.substring(5, 7) + "-" + expireon.substring(0, 4);
                String frmdt = lastseen;
                final long[] diff = {0};
                try {
                    DateFormat df = new SimpleDateFormat("dd-MM-yyyy");

                    Date d1 = null;
                    Date d2 = null;

                    d2 = df.parse(frmdt);
                    d1 = df.parse(expdt);

                    long diffInMs = d1.getTime() - d2.getTime();
                    // The whole-day difference truncates toward zero. An expiry 36 hours after
                    // last seen gives 1, and one 36 hours before gives -1. Values below -1 become
                    // 0, and a parse failure leaves the starting 0.
                    diff[0] = diffInMs / (24 * 60 * 60 * 1000);

                    if (diff[0] < -1) {
                        diff[0] = 0;
                    }
                } catch (Exception ee) {
                }

                // A difference of 0 opens Checkout_Page and finishes this screen. Any other value,
                // including -1, goes on to notifications or home.
                if (diff[0] == 0) {
                    startActivity(new Intent(activity, Checkout_Page.class));
                    finish();
                } else {
                    try {
                        // A launch with a title extra opens NotificationsList without finishing
                        // this screen. Otherwise, or on any exception, openHome runs.
                        if (getIntent() != null && getIntent().hasExtra("title")) {
                            try {
                                Bundle extras = getIntent().getExtras();
                                Set<String> keys = extras.keySet();
                            } catch (Exception ee) {
                            }
                            String title = getIntent().getStringExtra("title");
                            startActivity(new Intent(activity, NotificationsList.class));
                        } else {
                            openHome();
                        }
                    } catch (Exception e) {
                        openHome();
                    }
                }
            } else {
                openLogin();
            }
        } catch (Exception ex) {
            openLogin();
        }
    }
}
