/*
 * Routes asynchronous results back to the screen that started them. `kind` picks which screen type
 * `second` holds and what `first` holds, and `onSuccess` and `onError` switch on it to cast both
 * fields. A successful token leads to an OTP check, an OTP send or a registration. Several
 * branches pass this same object into the next handler or API callback, so one context is reused
 * across chained steps. `onComplete` handles a separate task result for the login screen and does
 * not read `kind`.
 */
package app.ui.render;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import articulate.mitra.message.activity.Checkout_Page;
import articulate.mitra.message.activity.Home_new;
import articulate.mitra.message.activity.LogIn_n;
import articulate.mitra.message.activity.RegisterScreen;
import articulate.mitra.message.activity.User_profile;
import articulate.mitra.message.activity.MultiPurposeHandler;
import articulate.mitra.message.activity.ApiCallback;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.helper.ResultListener;
import articulate.mitra.message.model.Constant;

import callbacks.VerifyHandler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import util.MediaPathResolver;

import handlers.ResultHandler;

import okhttp3.RequestBody;

import java.util.regex.Pattern;

import okhttp3.MediaType;

import org.json.JSONObject;

public final class CallContext implements ResultListener, OnCompleteListener {

    /**
     * Selects the branch in `onSuccess` and `onError`: 3 expects a `Checkout_Page` in `second`, 4
     * a `Home_new`, 5 a `LogIn_n`, 7 a `RegisterScreen`, and any other value a `User_profile`.
     */
    public int kind;
    /**
     * Branch-dependent payload: a String passed to `verifyOtp` for kinds 3, 4 and the default,
     * `SharedPreferences` for kind 5, and the bearer token string in `onComplete`.
     */
    public Object first;
    public Object second;

    public CallContext(int k, Object secondValue, Object firstValue) {
        kind = k;
        second = secondValue;
        first = firstValue;
    }

    /**
     * Stores the same three fields as the other constructor with the argument order swapped, so
     * callers must pass the screen object in the `second` slot for the casts below to hold.
     */
    public CallContext(Object firstValue, Object secondValue, int k) {
        kind = k;
        first = firstValue;
        second = secondValue;
    }

    @Override
    public void onComplete(Task task) {
        // An unsuccessful task returns without any request or message.
        if (task.isSuccessful()) {
            String id = (String) task.getResult();
            SharedPreferences pref = ((LogIn_n) ((ResultHandler) second).owner).context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
            String tid = pref.getString(Constant.url_id2, null);
            // The endpoint is the stored base URL followed by the controller path; string
            // concatenation turns a missing entry into the text null.
            String url = pref.getString(Constant.url, null) + pref.getString(Constant.url_controller_1, null);
            // Sends the task result with the stored token id and reports through `ApiCallback`
            // with code 3, again reusing this context.
            articulate.mitra.message.helper.RetrofitProvider.createRetrofit(((LogIn_n) ((ResultHandler) second).owner).context, url)
                    .create(MitraApi.class)
                    .updateFcmToken("Bearer "+((String) first), Constant.ProductCode, id, tid, "", "")
                    .enqueue(new ApiCallback(this, 3));

        }
    }

    @Override
    public void onSuccess(String token) {
        switch (kind) {
            case 3:
                try {
                    // The nested handler receives this context so the next step can reach the same
                    // screen and value.
                    articulate.mitra.message.helper.AttestationUtils.verifyOtp(
                    ((Checkout_Page) second).activity, (String) first, token,
                    new ResultHandler(this,28));

                } catch (Exception e) {
                    android.widget.Toast.makeText(
                        ((Checkout_Page) second).activity, "Something Went Wrong!!!",
                        android.widget.Toast.LENGTH_SHORT
                    ).show();
                }
                break;

            case 4:
                try {
                    articulate.mitra.message.helper.AttestationUtils.verifyOtp(
                    ((Home_new) second).activity, (String) first, token,
                    new VerifyHandler(this, 5));

                } catch (Exception e) {
                    android.widget.Toast.makeText(
                        ((Home_new) second).activity, "Something Went Wrong!!!",
                        android.widget.Toast.LENGTH_SHORT
                    ).show();
                }
                break;

            case 5:
                try {
                    // Kept on the `LogIn_n` class so later requests can read the token without
                    // this context.
                    LogIn_n.authToken = token;
                    SharedPreferences sp = (SharedPreferences) first;

                    String tid = sp.getString(Constant.url_id2, null);
                    String url = MediaPathResolver.getBaseUrl(
                    ((LogIn_n) second).context);

                    // Body holds productCode, the mobile number exactly as typed in the input
                    // field, and the stored tokenId; `org.json` drops the tokenId key when the
                    // preference is absent and the value is null.
                    JSONObject body = new JSONObject();
                    body.put("productCode", Constant.ProductCode);
                    body.put("mobile", ((LogIn_n) second).mobileInput.getText()
                                         .toString());
                    body.put("tokenId", tid);

                    RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                        body.toString());

                    // The proof is built for the full send URL, base plus `sendotp`, and sent
                    // together with the raw token; the reply comes back through `ApiCallback` code
                    // 2.
                    String dpop = articulate.mitra.message.helper.AttestationUtils.createDpopProof(
                    (url + "sendotp"), null);

                    articulate.mitra.message.helper.RetrofitProvider.createRetrofit(
                    ((LogIn_n) second).context, url).create(MitraApi.class)
                                             .sendOtp(LogIn_n.authToken, dpop, requestBody)
                                             .enqueue(new ApiCallback(this, 2));

                } catch (Exception e) {
                    // Any failure while building or sending the request closes the progress dialog
                    // before the message, so the login screen does not stay blocked.
                    articulate.mitra.message.helper.CommonHelper.dismissDialog(
                    ((LogIn_n) second).progressDialog);
                    Toast.makeText(((LogIn_n)second).context, "Something Went Wrong!!!",
                        Toast.LENGTH_SHORT).show();
                }
                break;

            case 7:
                try {
                    articulate.mitra.message.helper.CommonHelper helper = ((RegisterScreen) second).helper;
                    // Without a connection the dialog is dismissed and no message is shown.
                    if (articulate.mitra.message.helper.CommonHelper.isInternetConnected(
                    ((RegisterScreen) second).context)) {
                        RegisterScreen.registerUser(
                        ((RegisterScreen) second));
                    } else {
                        ((RegisterScreen) second).progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    ((RegisterScreen) second).progressDialog.dismiss();
                    Toast.makeText(((RegisterScreen)second).context, "Something Went Wrong - 3!!!",
                        Toast.LENGTH_SHORT).show();
                }
                break;

            // Every kind without its own case lands here and casts `second` to `User_profile`.
            default:
                try {
                    articulate.mitra.message.helper.AttestationUtils.verifyOtp(
                    ((User_profile) second).activity, (String) first, token,
                    new MultiPurposeHandler(this, 0));
                } catch (Exception e) {
                    Toast.makeText(((User_profile) second).activity, "Something Went Wrong!!!",
                        Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        switch (kind) {
            case 3:
                android.widget.Toast.makeText(
                    ((Checkout_Page) second).activity, "Error!!! - " + errorCode,
                        android.widget.Toast.LENGTH_SHORT
                ).show();
                break;

            case 4:
                android.widget.Toast.makeText(
                    ((Home_new) second).activity, "Error!!! - " + errorCode,
                        android.widget.Toast.LENGTH_SHORT
                ).show();
                break;

            case 5:
                // The dialog closes first in this branch, whichever message follows.
                articulate.mitra.message.helper.CommonHelper.dismissDialog(
                ((LogIn_n) second).progressDialog);
                // `errorMessage` must not be null here, since `contains` is called on it; a
                // message containing Time Not Auto shows the date and time prompt instead of the
                // code.
                if (errorMessage.contains("Time Not Auto")) {
                    Toast.makeText(((LogIn_n)second).context, "Please Set Auto Date and Time Settings - ",
                        Toast.LENGTH_SHORT).show();
                } else {
                    // For an errorCode of 401 this shows Error!!! - 401.
                    Toast.makeText(((LogIn_n)second).context, "Error!!! - " + errorCode,
                        Toast.LENGTH_SHORT).show();
                }
                break;

            case 7:
                Toast.makeText(((RegisterScreen)second).context, "Error!!! - " + errorCode,
                    Toast.LENGTH_SHORT).show();
                ((RegisterScreen) second).progressDialog.dismiss();
                // Unlike kind 5, the message is shown before the dialog is dismissed.
                break;

            default:
                Toast.makeText(((User_profile)second).activity, "Error!!! - " + errorCode,
                    Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
