package callback;

import android.content.SharedPreferences;
import android.widget.Toast;

import articulate.mitra.message.activity.Splashactivity_new;
import articulate.mitra.message.helper.AttestationUtils;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.ResultListener;

/**
 * The splash screen's re-authentication when the stored access token has expired. Kind 12 gets
 * the attestation token and asks for a new access token with the stored code; kind 13 gets that
 * token (already stored by then) and goes on to the splash screen's licence check. A failure at
 * either step is shown and sends the user to login.
 */
public final class SetupUpdateCallback implements ResultListener {
    public final Splashactivity_new activity;
    public final String mobileNo;
    public final SharedPreferences prefs;
    public final String urlId2;
    public final int kind;

    public SetupUpdateCallback(Splashactivity_new activity, String mobileNo, SharedPreferences prefs, String urlId2, int kind) {
        this.activity = activity;
        this.mobileNo = mobileNo;
        this.prefs = prefs;
        this.urlId2 = urlId2;
        this.kind = kind;
    }

    @Override
    public void onSuccess(String token) {
        switch (kind) {
            case 12:
                AttestationUtils.verifyOtp(activity, mobileNo, token, new SetupUpdateCallback(activity, mobileNo, prefs, urlId2, 13));
                break;
            default:
                CommonHelper.dismissDialog(activity.progressDialog);
                activity.checkLicense();
                break;
        }
    }

    @Override
    public void onError(int type, String message) {
        Toast.makeText(activity, "Error!!! - " + type, Toast.LENGTH_SHORT).show();
        activity.openLogin();
    }
}
