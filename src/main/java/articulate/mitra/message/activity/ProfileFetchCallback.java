package articulate.mitra.message.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Constant;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The checkout page's refresh: the GetDealerCode reply. The dealer's name, mobile, email and code
 * are stored and shown, then the licence is asked for again (Checkout_Page.checkLicense). A reply
 * saying the access token is refused ("Login to User", or "authorization verification failed" in
 * an error body) sends the user to login when no login code is stored, and otherwise gets a new
 * token first (Checkout_Page.requestMobileVerification), as the home screen does.
 */
public final class ProfileFetchCallback implements Callback {
    public final Checkout_Page page;
    public final boolean showToast;
    public final String code;

    public ProfileFetchCallback(Checkout_Page page, boolean showToast, String code) {
        this.page = page;
        this.showToast = showToast;
        this.code = code;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        CommonHelper.dismissDialog(page.progressDialog);
        if (showToast) Toast.makeText(page.activity, "Try Again!!!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call call, Response response) {
        CommonHelper.dismissDialog(page.progressDialog);
        try {
            String body = response.isSuccessful() ? ((ResponseBody) response.body()).string() : "" + response.errorBody().string();
            if (body.contains("Login to User") || body.contains("authorization verification failed")) {
                if (code.isEmpty()) {
                    Toast.makeText(page.activity, "Kindly Relogin again...", Toast.LENGTH_SHORT).show();
                    page.startActivity(new Intent(page.activity, LogIn_n.class));
                    page.finish();
                } else {
                    Checkout_Page.requestMobileVerification(page);
                }
                return;
            }
            JSONObject json = new JSONObject(body);
            if (json.getString("status").equals("true") && json.getString("message").equals("success")) {
                String data = json.getString("data");
                if (!data.equals("null")) {
                    JSONObject dealer = new JSONObject(data);
                    SharedPreferences.Editor edit = page.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).edit();
                    edit.putString(Constant.dealername, dealer.getString("EMPLOYEENAME"));
                    edit.putString(Constant.dealermobile, dealer.getString("MOBILENO"));
                    edit.putString(Constant.dealeremailidID, dealer.getString("EMAIL"));
                    edit.putString(Constant.dealercode, dealer.getString("DEALERCODE"));
                    edit.apply();
                    page.showLicenseInfo();
                }
                Checkout_Page.checkLicense(page);
                return;
            }
        } catch (Exception ignored) {
        }
        if (showToast) Toast.makeText(page.activity, "Try Again!!!", Toast.LENGTH_SHORT).show();
    }
}
