package articulate.mitra.message.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.Toast;

import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Constant;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The checkout page's licence refresh, as LicenseResponseCallback does it for the home screen.
 * Mode 0 reads GetActivatedCustomer (activated licence: REGDATE, RLDATE, ACTIVATIONCODE, type '1');
 * a "false" status with an empty message there means not activated, and GetUserInfo is asked
 * instead. Mode 1 reads GetUserInfo (demo: INSTALLDATE, EXPIREON, type and key '0'). A record of
 * another device sends the user to login; otherwise USERDATA and LICENSE are rewritten and the page
 * shows the new state.
 */
public final class LicenseResponseCallback2 implements Callback {
    public final Checkout_Page page;
    public final int mode;

    public LicenseResponseCallback2(Checkout_Page page, int mode) {
        this.page = page;
        this.mode = mode;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        CommonHelper.dismissDialog(page.progressDialog);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                if (mode == 0) Checkout_Page.fetchPaymentStatus(page);
                return;
            }
            JSONObject json = new JSONObject(((ResponseBody) response.body()).string());
            String status = json.getString("status");
            String message = json.getString("message");
            if (!status.equals("true") || !message.equals("success")) {
                if (mode == 0 && status.equals("false") && message.equals("")) Checkout_Page.fetchPaymentStatus(page);
                return;
            }
            JSONObject data = new JSONObject(json.getString("data"));
            try {
                CommonHelper.setBlocked(page, data.getBoolean("Block"));
            } catch (Exception ignored) {
            }
            String deviceId = Settings.Secure.getString(page.getContentResolver(), Settings.Secure.ANDROID_ID).toUpperCase();
            if (!deviceId.equals(data.getString("DEVICEID"))) {
                Toast.makeText(page.activity, "User Device has been changed!!!", Toast.LENGTH_SHORT).show();
                SharedPreferences.Editor editor = page.getSharedPreferences(Constant.shared_pref, 0).edit();
                editor.putBoolean(Constant.link20, true);
                editor.apply();
                Intent intent = new Intent(page, LogIn_n.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                page.startActivity(intent);
                page.finish();
                return;
            }
            String sponsor = data.getString("Sponsor");
            if (sponsor.contains("null")) sponsor = "0";
            try {
                CommonHelper.ensureSponsorColumn(page.database);
            } catch (Exception ignored) {
            }
            page.database.execSQL("Update USERDATA set SRNO=1,CUSTOMERID=?,USERNAME=?,AGENTCODE=?,SPONSOR=?,ADRESS=?,MOBILENO=?,PINCODE=?,BRANCH=?,DIVISION=?,DEVICEID=?",
                    new Object[]{data.getString("CUSTOMERID"), data.getString("CLIENTNAME"), data.getString("AGENTCODE"), sponsor,
                            data.getString("CLIENTADDR"), data.getString("MOBILENO"), data.getString("PINCODE"), data.getString("BRANCH"),
                            data.getString("DIVISION"), data.getString("DEVICEID")});
            if (mode == 0) {
                page.database.execSQL("Update LICENSE set INSTALLDATE=?,EXPIREON=?,LICENSETYPE='1',LICENSEKEY=?",
                        new Object[]{data.getString("REGDATE"), data.getString("RLDATE"), data.getString("ACTIVATIONCODE")});
            } else {
                page.database.execSQL("Update LICENSE set INSTALLDATE=?,EXPIREON=?,LICENSETYPE='0',LICENSEKEY='0'",
                        new Object[]{data.getString("INSTALLDATE"), data.getString("EXPIREON")});
            }
            page.database.execSQL("Update LICENSE set DAYSLEFT=?", new Object[]{CommonHelper.getRemainingLicenseDays(page.database)});
            page.showLicenseInfo();
        } catch (Exception ignored) {
        } finally {
            CommonHelper.dismissDialog(page.progressDialog);
        }
    }
}
