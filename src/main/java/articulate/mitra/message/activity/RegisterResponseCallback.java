/*
 * Handles the reply to a registration request. When the HTTP call succeeds and the JSON has status
 * "true" and message "success", it opens the local SQLite file. It copies the returned customer
 * fields into USERDATA, stores the install and expiry dates with a day count in LICENSE, and fills
 * Letterhead with name, mobile and address. It then asks FirebaseMessaging for a token and hands
 * it to EditorListener mode 6 together with this object, which carries clientId, dealerCode and
 * myToken. Any other outcome, including a network failure or a parse error, only closes the
 * progress dialog held by RegisterScreen.
 */
package articulate.mitra.message.activity;

import okhttp3.ResponseBody;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.messaging.FirebaseMessaging;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import listeners.EditorListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RegisterResponseCallback implements Callback {
    public final RegisterScreen helper;
    public final String clientId;
    public final String dealerCode;
    public final String myToken;

    public RegisterResponseCallback(RegisterScreen registerScreen, String clientId, String dealerCode, String myToken) {
        this.helper = registerScreen;
        this.clientId = clientId;
        this.dealerCode = dealerCode;
        this.myToken = myToken;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        RegisterScreen registerScreen = this.helper;
        ProgressDialog progressDialog = registerScreen.progressDialog;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        RegisterScreen registerScreen = this.helper;
        if (response.isSuccessful()) {
            try {
                int defaultValue = RegisterScreen.defaultValue;
                try {
                    // Flag 0 opens the file read-write; if opening fails, the error is printed and
                    // processing continues with whatever database the field already held.
                    registerScreen.database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The body is read once as a string, because an OkHttp response body can be
                // consumed only once.
                String body = ((ResponseBody) response.body()).string();
                JSONObject json = new JSONObject(body);
                String status = json.getString("status");
                String message = json.getString("message");
                // Both values must match exactly; for example, status "false" or message "failed"
                // ends here after closing the dialog, with no database change.
                if (!status.equals("true") || !message.equals("success")) {
                    if (registerScreen.progressDialog.isShowing()) {
                        registerScreen.progressDialog.dismiss();
                    }
                    return;
                }
                // data arrives as a JSON string inside the outer object, so it is parsed again;
                // getString throws JSONException for a missing key, and the catch below turns that
                // into a closed dialog.
                JSONObject data = new JSONObject(json.getString("data"));
                String customerId = data.getString("CUSTOMERID");
                String clientName = data.getString("CLIENTNAME");
                String agentCode = data.getString("AGENTCODE");
                String clientAddress = data.getString("CLIENTADDR");
                String mobileNo = data.getString("MOBILENO");
                String pincode = data.getString("PINCODE");
                String branch = data.getString("BRANCH");
                String division = data.getString("DIVISION");
                String deviceId = data.getString("DEVICEID");
                String installDate = data.getString("INSTALLDATE");
                String expireOn = data.getString("EXPIREON");
                // The UPDATE has no WHERE clause, so it rewrites every row of USERDATA and sets
                // SRNO to 1 in each.
                registerScreen.database.execSQL("Update USERDATA set SRNO=1,CUSTOMERID=?,USERNAME=?,AGENTCODE=?,ADRESS=?,MOBILENO=?,PINCODE=?,BRANCH=?,DIVISION=?,DEVICEID=?",
                        new Object[]{customerId, clientName, agentCode, clientAddress, mobileNo, pincode, branch, division, deviceId});
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date installed = simpleDateFormat.parse(installDate);
                Date expires = simpleDateFormat.parse(expireOn);
                // 86400000 is the number of milliseconds in a day, and integer division drops
                // partial days; an expiry 30.5 days after install gives 30, and an expiry before
                // the install date gives a negative value that is clamped to 0 below.
                long daysLeft = (expires.getTime() - installed.getTime()) / 86400000;
                if (daysLeft < 1) {
                    daysLeft = 0;
                }
                // daysLeft is a long, so it is joined straight into the SQL text, while the two
                // date strings are bound; again there is no WHERE, so every LICENSE row changes.
                registerScreen.database.execSQL("Update LICENSE set INSTALLDATE=?,EXPIREON=?,DAYSLEFT=" + daysLeft + ",LICENSETYPE='0',LICENSEKEY='0'",
                        new Object[]{installDate, expireOn});
                registerScreen.database.execSQL("Update Letterhead set Name=?, MobileNumber=?, Address=?",
                        new Object[]{clientName, mobileNo, clientAddress});
                // The dialog stays open with a new message; this path does not close it.
                registerScreen.progressDialog.setMessage("Registering User Please wait 4..");
            } catch (Exception e) {
                ProgressDialog progressDialog = registerScreen.progressDialog;
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return;
            }
            try {
                // The token arrives asynchronously; the listener gets this callback so it can
                // reach the screen and the stored fields, and any exception while starting the
                // request is ignored.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new EditorListener(this, 6));
            } catch (Exception e) {
            }
            try {
                // After a 400 ms pause the method returns with the dialog still showing; the
                // dismissal below runs only if sleep throws.
                Thread.sleep(400L);
                return;
            } catch (Exception e) {
            }
            ProgressDialog progressDialog = registerScreen.progressDialog;
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else if (registerScreen.progressDialog.isShowing()) {
            registerScreen.progressDialog.dismiss();
        }
    }
}
