package articulate.mitra.message.activity;

import android.widget.Toast;

import articulate.mitra.message.helper.CommonHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The legacy login's (LogIn_new) replies, read as the current login reads the same endpoints
 * (LoginResponseCallback): 0 device update, 1 number check, 2 registration, 3 activated customer,
 * 4 account. The token reply is DeviceCallback's.
 */
public final class LegacyLoginCallback implements Callback {
    public final LogIn_new activity;
    public final int kind;

    public LegacyLoginCallback(LogIn_new activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        CommonHelper.dismissDialog(activity.pd);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.isSuccessful()) {
                JSONObject json = new JSONObject(((ResponseBody) response.body()).string());
                String status = json.getString("status");
                String message = json.getString("message");
                boolean success = status.equals("true") && message.equals("success");
                switch (kind) {
                    case 0:
                        // The device was moved to this phone: the activated customer is asked for.
                        if (status.equals("true") && message.equals("updated")) {
                            LogIn_new.verifyToken(activity);
                            return;
                        }
                        break;
                    case 1:
                        if (status.equals("true")) {
                            checkNumber(new JSONObject(json.getString("data")));
                            return;
                        }
                        // A number with no device record is registered from here.
                        if (status.equals("false")) {
                            CommonHelper.dismissDialog(activity.pd);
                            activity.flag = "Register";
                            LogIn_new.registerUser(activity);
                            return;
                        }
                        break;
                    case 2:
                        if (success) {
                            Toast.makeText(activity, "You are successfully registered with us.., Please Wait!!!", Toast.LENGTH_LONG).show();
                            activity.flag = "newRegister";
                            requestToken();
                            return;
                        }
                        if (status.equals("false")) {
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 3:
                        if (success) {
                            JSONObject data = new JSONObject(json.getString("data"));
                            store(data, "REGDATE", "RLDATE", "1", data.getString("ACTIVATIONCODE"));
                            return;
                        }
                        // No activated customer: the account's own record is asked for.
                        if (status.equals("false") && message.isEmpty()) {
                            LogIn_new.loadProfile(activity);
                            return;
                        }
                        break;
                    default:
                        if (success) {
                            store(new JSONObject(json.getString("data")), "INSTALLDATE", "EXPIREON", "0", "0");
                            return;
                        }
                }
            }
        } catch (Exception ignored) {
        }
        CommonHelper.dismissDialog(activity.pd);
    }

    /** The number's record: another number on this device, another device, or this login. */
    private void checkNumber(JSONObject data) throws Exception {
        String mobile = data.getString("MOBILENO");
        if (!mobile.equals(activity.editText.getText().toString())) {
            CommonHelper.dismissDialog(activity.pd);
            activity.flag = "Contact";
            activity.showDifferentNumberDialog(mobile, data.getString("emobile"));
        } else if (!data.getString("DEVICEID").equals(activity.Android)) {
            activity.flag = "DeviceChange";
            activity.showDeviceChangedDialog();
        } else {
            activity.flag = "Home";
            requestToken();
        }
    }

    /** As after a matching login: the database is opened and, online, the token is asked for. */
    private void requestToken() {
        LogIn_new.openDatabase(activity);
        if (CommonHelper.isInternetConnected(activity.activityContext)) {
            LogIn_new.checkDeviceRegistration(activity);
        }
    }

    /**
     * The account on this device is written to USERDATA, LICENSE (from the record's install and
     * expiry dates, with the licence type and key given) and Letterhead, and home opens.
     */
    private void store(JSONObject data, String installKey, String expiryKey, String licenseType, String licenseKey) throws Exception {
        activity.deviceId = data.getString("DEVICEID");
        if (!activity.deviceId.equals(activity.Android)) {
            activity.flag = "DeviceChange";
            activity.showDeviceChangedDialog();
            return;
        }
        activity.userName = data.getString("CLIENTNAME");
        activity.userMobile = data.getString("MOBILENO");
        activity.userAddressc = data.getString("CLIENTADDR");
        activity.expiryDate = data.getString(expiryKey);
        String sponsor = data.optString("Sponsor", "0");
        if (sponsor.contains("null")) sponsor = "0";
        CommonHelper.ensureSponsorColumn(activity.sq);
        activity.sq.execSQL("Update USERDATA set SRNO=1,CUSTOMERID=?,USERNAME=?,SPONSOR=?,AGENTCODE=?,ADRESS=?,MOBILENO=?,PINCODE=?,BRANCH=?,DIVISION=?,DEVICEID=?",
                new Object[]{data.getString("CUSTOMERID"), activity.userName, sponsor, data.getString("AGENTCODE"), activity.userAddressc,
                        activity.userMobile, data.getString("PINCODE"), data.getString("BRANCH"), data.getString("DIVISION"), activity.deviceId});
        String installDate = data.getString(installKey);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long daysLeft = Math.max(0, CommonHelper.daysBetween(dateFormat.parse(installDate), dateFormat.parse(activity.expiryDate)));
        activity.sq.execSQL("Update LICENSE set INSTALLDATE=?,EXPIREON=?,DAYSLEFT=?,LICENSETYPE=?,LICENSEKEY=?",
                new Object[]{installDate, activity.expiryDate, daysLeft, licenseType, licenseKey});
        activity.sq.execSQL("Update Letterhead set Name=?, MobileNumber=?, Address=?",
                new Object[]{activity.userName, activity.userMobile, activity.userAddressc});
        activity.flag = "Home";
        CommonHelper.dismissDialog(activity.pd);
        LogIn_new.openHome(activity);
    }
}
