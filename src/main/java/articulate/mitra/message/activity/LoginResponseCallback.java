/*
 * Handles Retrofit replies for the login screen, choosing one handler by the action code given at
 * construction: 0 checks a mobile login, 1 a registration, 2 customer data, 3 license data, and
 * any other code a device update. Each handler reads the raw JSON body and compares the server's
 * mobile number and device id with what LogIn_n holds. It then shows a device dialog, sends the
 * user to registration, or writes the server record into the USERDATA, LICENSE and Letterhead
 * tables before calling LogIn_n.navigateToHome. All handlers share the activity's progressDialog
 * and its mode field, which records the path taken. A failed call only closes the dialog.
 */
package articulate.mitra.message.activity;

import okhttp3.ResponseBody;
import android.content.Intent;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import articulate.mitra.message.helper.CommonHelper;

public final class LoginResponseCallback implements Callback {

    /**
     * Chooses the handler in onResponse and never changes, so one instance serves one kind of
     * request.
     */
    public final int action;
    /**
     * Screen whose fields, progress dialog and database every handler reads and writes.
     */
    public final LogIn_n activity;

    public LoginResponseCallback(LogIn_n activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * A "true" status means a record exists. A different mobile number leads to the Contact dialog
     * and a different device id to the DeviceChange dialog. A full match opens the local database
     * and, when online, runs LogIn_n.checkDevice, with the progress dialog still shown under a new
     * title. A "false" status leads to registration.
     */
    private void handleLoginCheck(Response response) {
        if (!response.isSuccessful()) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity.context, "Something Went wrong!!!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // ResponseBody.string reads the whole body at once; the data field is itself a JSON
            // string, so it is parsed a second time below.
            String json = ((ResponseBody) response.body()).string();
            JSONObject root = new JSONObject(json);
            String status = root.getString("status");
            String body = root.getString("data");
            if (status.equals("true")) {
                JSONObject data = new JSONObject(body);
                // Checked before the device id, so a mismatched number takes precedence over a
                // mismatched device.
                if (!data.getString("MOBILENO").equals(activity.mobileInput.getText().toString()) && body.length() > 1) {
                    if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
                    activity.mode = "Contact";
                    String deviceNumber = data.getString("MOBILENO") + "";
                    String alternateMobile = data.getString("emobile") + "";
                    activity.showDifferentDeviceDialog(deviceNumber, alternateMobile);
                    return;
                } else if (!data.getString("DEVICEID").equals(activity.deviceId)) {
                    if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
                    activity.mode = "DeviceChange";
                    activity.showDeviceChangedDialog();
                    return;
                } else {
                    activity.progressDialog.setTitle("Setup Homepage...");
                    activity.mode = "Home";
                    // Only this branch leaves the dialog open; when offline, nothing runs after
                    // openLocalDatabase here.
                    LogIn_n.openLocalDatabase(activity);
                    if (CommonHelper.isInternetConnected(activity.context)) {
                        LogIn_n.checkDevice(activity);
                    }
                }
            } else if (status.equals("false")) {
                if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
                activity.mode = "Register";
                String data = root.getString("data1");
                // A data1 text containing "exists" hands off to LogIn_n.registerUser. Any other
                // text opens RegisterScreen with the typed mobile and finishes this screen, so
                // Back does not return to it.
                if (data.contains("exists")) {
                    LogIn_n.registerUser(activity);
                } else {
                    Intent i = new Intent(activity, RegisterScreen.class);
                    i.putExtra("mobile", activity.mobileInput.getText().toString());
                    activity.startActivity(i);
                    activity.finish();
                }
            }
        } catch (Exception e) {
            // Any JSON, key or I/O failure closes the dialog without a message.
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Runs for every action code other than 0 to 3. Only a "true" status with message "updated"
     * goes on to LogIn_n.fetchRegistrationStatus. The dialog is closed afterwards in every case,
     * including parse failures swallowed by the empty catch.
     */
    private void handleDeviceUpdate(Response response) {
        if (!response.isSuccessful()) {
            activity.progressDialog.dismiss();
            return;
        }
        try {
            String json = ((ResponseBody) response.body()).string();
            JSONObject root = new JSONObject(json);
            String status = root.getString("status");
            String msg = root.getString("message");
            if (status.equals("true") && msg.equals("updated")) {
                LogIn_n.fetchRegistrationStatus(activity);
            }
        } catch (Exception e) {
        }
        activity.progressDialog.dismiss();
    }

    /**
     * Copies the server's license record into LogIn_n fields under the names shown. It then shows
     * the device-change dialog when DEVICEID differs from this device, or else stores the record
     * and goes home.
     */
    private void handleLicenseData(Response response) {
        if (!response.isSuccessful()) {
            activity.progressDialog.dismiss();
            return;
        }
        try {
            String json = ((ResponseBody) response.body()).string();
            JSONObject root = new JSONObject(json);
            String status = root.getString("status");
            String msg = root.getString("message");
            if (status.equals("true") && msg.equals("success")) {
                JSONObject data = new JSONObject(root.getString("data"));
                activity.deviceModel = data.getString("CUSTOMERID");
                activity.productCode = data.getString("CLIENTNAME");
                activity.deviceBrand = data.getString("AGENTCODE");
                activity.registeredNumber = data.getString("CLIENTADDR");
                activity.customerId = data.getString("MOBILENO");
                activity.otpCode = data.getString("PINCODE");
                activity.deviceCode = data.getString("BRANCH");
                activity.savedMobile = data.getString("DIVISION");
                activity.deviceVersion = data.getString("DEVICEID");
                activity.brand = data.getString("INSTALLDATE");
                activity.savedOtp = data.getString("EXPIREON");
                activity.serverUrl = data.getString("Sponsor");
                // deviceVersion holds the server's DEVICEID here, so this compares the registered
                // device with the current one.
                if (!activity.deviceId.equals(activity.deviceVersion)) {
                    activity.mode = "DeviceChange";
                    activity.showDeviceChangedDialog();
                } else {
                    try {
                        // A missing sponsor, or one containing "null", is stored as "0". This try
                        // guards only the sponsor fixups and CommonHelper.ensureSponsorColumn, so
                        // their failure does not stop the updates below.
                        if (activity.serverUrl == null) activity.serverUrl = "0";
                        if (activity.serverUrl.contains("null")) activity.serverUrl = "0";
                        CommonHelper.ensureSponsorColumn(activity.database);
                    } catch (Exception e) {
                    }
                    // License replies carry no type or key, so both are written as "0";
                    // handleCustomerData writes type "1" and the activation code instead.
                    activity.model = "0";
                    activity.sdkVersion = "0";
                    // Each ? is filled in array order, which follows the SET order. These UPDATEs
                    // have no WHERE clause, so they change every row of their table.
                    activity.database.execSQL("Update USERDATA set SRNO=1,CUSTOMERID=?,USERNAME=?,SPONSOR=?,AGENTCODE=?,ADRESS=?,MOBILENO=?,PINCODE=?,BRANCH=?,DIVISION=?,DEVICEID=?",
                            new Object[]{activity.deviceModel, activity.productCode, activity.serverUrl, activity.deviceBrand, activity.registeredNumber, activity.customerId, activity.otpCode, activity.deviceCode, activity.savedMobile, activity.deviceVersion});
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    // The dates are parsed after USERDATA is written. An unparsable INSTALLDATE or
                    // EXPIREON therefore leaves USERDATA updated, skips LICENSE, Letterhead and
                    // navigation, and only closes the dialog.
                    Date installDate = dateFormat.parse(activity.brand);
                    Date expireOnDate = dateFormat.parse(activity.savedOtp);
                    long diffInDays =CommonHelper.daysBetween(installDate, expireOnDate);
                    // Any day count below 1 is stored as 0; for example, -3 becomes 0 and 1 stays
                    // 1.
                    if (diffInDays < 1) diffInDays = 0;
                    activity.database.execSQL("Update LICENSE set INSTALLDATE=?,EXPIREON=?,DAYSLEFT=?,LICENSETYPE=?,LICENSEKEY=?",
                            new Object[]{activity.brand, activity.savedOtp, diffInDays, activity.sdkVersion, activity.model});
                    activity.database.execSQL("Update Letterhead set Name=?, MobileNumber=?, Address=?",
                            new Object[]{activity.productCode, activity.customerId, activity.registeredNumber});
                    activity.mode = "Home";
                    if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
                    LogIn_n.navigateToHome(activity);
                }
            }
        } catch (Exception e) {
        }
        // Runs on every path that reaches it, including after navigateToHome, because this handler
        // does not return early.
        activity.progressDialog.dismiss();
    }

    /**
     * A non-successful HTTP reply only closes the dialog. On success, a toast is shown and the
     * same database and device-check sequence as a matching login follows.
     */
    private void handleRegistration(Response response) {
        if (!response.isSuccessful()) {
            activity.progressDialog.dismiss();
            return;
        }
        try {
            String json = ((ResponseBody) response.body()).string();
            JSONObject root = new JSONObject(json);
            String status = root.getString("status");
            String msg = root.getString("message");
            if (status.equals("true") && msg.equals("success")) {
                Toast.makeText(activity, "You are successfully registered with us.., Please Wait!!!", Toast.LENGTH_LONG).show();
                activity.mode = "newRegister";
                LogIn_n.openLocalDatabase(activity);
                if (CommonHelper.isInternetConnected(activity.context)) {
                    LogIn_n.checkDevice(activity);
                }
            } else if (status.equals("false")) {
                activity.progressDialog.dismiss();
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Unlike the other handlers, a parse failure here tells the user to contact the dealer
            // before closing the dialog.
            Toast.makeText(activity, "Something is wrong, Contact Dealer!!!", Toast.LENGTH_LONG).show();
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Follows the same flow as handleLicenseData but reads REGDATE, RLDATE and ACTIVATIONCODE and
     * uses license type "1". It closes the dialog itself before navigating and then returns. A
     * "false" status with an empty message calls LogIn_n.fetchCustomerData instead.
     */
    private void handleCustomerData(Response response) {
        if (!response.isSuccessful()) {
            activity.progressDialog.dismiss();
            return;
        }
        try {
            String json = ((ResponseBody) response.body()).string();
            JSONObject root = new JSONObject(json);
            String status = root.getString("status");
            String msg = root.getString("message");
            if (status.equals("true") && msg.equals("success")) {
                JSONObject data = new JSONObject(root.getString("data"));
                activity.deviceModel = data.getString("CUSTOMERID");
                activity.productCode = data.getString("CLIENTNAME");
                activity.deviceBrand = data.getString("AGENTCODE");
                activity.registeredNumber = data.getString("CLIENTADDR");
                activity.customerId = data.getString("MOBILENO");
                activity.otpCode = data.getString("PINCODE");
                activity.deviceCode = data.getString("BRANCH");
                activity.savedMobile = data.getString("DIVISION");
                activity.deviceVersion = data.getString("DEVICEID");
                activity.brand = data.getString("REGDATE");
                activity.savedOtp = data.getString("RLDATE");
                activity.model = data.getString("ACTIVATIONCODE");
                activity.serverUrl = data.getString("Sponsor");
                activity.sdkVersion = "1";
                // The dialog is closed before the device-change dialog opens, because this handler
                // has no dismiss after its try.
                if (!activity.deviceId.equals(activity.deviceVersion)) {
                    if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
                    activity.mode = "DeviceChange";
                    activity.showDeviceChangedDialog();
                } else {
                    try {
                        if (activity.serverUrl == null) activity.serverUrl = "0";
                        if (activity.serverUrl.contains("null")) activity.serverUrl = "0";
                        CommonHelper.ensureSponsorColumn(activity.database);
                    } catch (Exception e) {
                    }
                    // SPONSOR comes after AGENTCODE here, and the array order matches, so the same
                    // values land in the same columns as in handleLicenseData.
                    activity.database.execSQL("Update USERDATA set SRNO=1,CUSTOMERID=?,USERNAME=?,AGENTCODE=?,SPONSOR=?,ADRESS=?,MOBILENO=?,PINCODE=?,BRANCH=?,DIVISION=?,DEVICEID=?",
                            new Object[]{activity.deviceModel, activity.productCode, activity.deviceBrand, activity.serverUrl, activity.registeredNumber, activity.customerId, activity.otpCode, activity.deviceCode, activity.savedMobile, activity.deviceVersion});
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date installDate = dateFormat.parse(activity.brand);
                    Date expireOnDate = dateFormat.parse(activity.savedOtp);
                    long diffInDays = CommonHelper.daysBetween(installDate, expireOnDate);
                    if (diffInDays < 1) diffInDays = 0;
                    activity.database.execSQL("Update LICENSE set INSTALLDATE=?,EXPIREON=?,DAYSLEFT=?,LICENSETYPE=?,LICENSEKEY=?",
                            new Object[]{activity.brand, activity.savedOtp, diffInDays, activity.sdkVersion, activity.model});
                    activity.database.execSQL("Update Letterhead set Name=?, MobileNumber=?, Address=?",
                            new Object[]{activity.productCode, activity.customerId, activity.registeredNumber});
                    activity.mode = "Home";
                    if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
                    LogIn_n.navigateToHome(activity);
                    return;
                }
            } else if (status.equals("false") && msg.equals("")) {
                LogIn_n.fetchCustomerData(activity);
            }
        } catch (Exception e) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Every action code only closes the progress dialog; a network failure shows no message.
        switch (action) {
            case 0: activity.progressDialog.dismiss(); break;
            case 1: activity.progressDialog.dismiss(); break;
            case 2: activity.progressDialog.dismiss(); break;
            case 3: activity.progressDialog.dismiss(); break;
            default: activity.progressDialog.dismiss(); break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Maps the action code given at construction to its handler; any code other than 0 to 3 is
        // treated as a device update.
        switch (action) {
            case 0: handleLoginCheck(response); break;
            case 1: handleRegistration(response); break;
            case 2: handleCustomerData(response); break;
            case 3: handleLicenseData(response); break;
            default: handleDeviceUpdate(response); break;
        }
    }
}
