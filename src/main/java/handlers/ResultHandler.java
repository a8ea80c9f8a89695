package handlers;

import android.widget.Toast;

import app.ui.render.CallContext;

import articulate.mitra.message.activity.Checkout_Page;
import articulate.mitra.message.activity.LogIn_n;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.ResultListener;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Receives the result of the token request. kind picks what owner holds: 28 means the CallContext
 * of the checkout page's mobile verification (kind 3), whose second is the Checkout_Page; 29 means
 * the login screen (LogIn_n.checkDevice).
 */
public final class ResultHandler implements ResultListener {
    public final Object owner;
    public final int kind;

    public ResultHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * The new access token is already stored when this runs, so the licence check that follows
     * sends it. At login the push token is registered with it (CallContext.onComplete), then a
     * changed device is moved to this one first; every other login goes on to the account data.
     */
    @Override
    public void onSuccess(String token) {
        switch (kind) {
            case 29: {
                LogIn_n login = (LogIn_n) owner;
                try {
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new CallContext(token, this, 29));
                } catch (Exception ignored) {
                }
                if ("DeviceChange".equals(login.mode)) {
                    LogIn_n.fetchUserDetails(login);
                } else {
                    LogIn_n.fetchRegistrationStatus(login);
                }
                return;
            }
            default: {
                Checkout_Page page = (Checkout_Page) ((CallContext) owner).second;
                Checkout_Page.checkLicense(page);
            }
        }
    }

    @Override
    public void onError(int type, String message) {
        switch (kind) {
            case 29: {
                LogIn_n login = (LogIn_n) owner;
                CommonHelper.dismissDialog(login.progressDialog);
                Toast.makeText(login.activity, "Error!!! - " + type, Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                Checkout_Page page = (Checkout_Page) ((CallContext) owner).second;
                Toast.makeText(page.activity, "Error!!! - " + type, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
