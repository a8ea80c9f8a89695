/*
 * Routes Retrofit results for many screens through one Callback: the int kind picks the handler in
 * onResponse and the cleanup in onFailure, and target holds the screen, login context or
 * verification handler that the chosen branch casts it to. Most branches read the raw body as
 * JSON, check "status"/"message" or "Success"/"Status" fields, then update views, shared
 * preferences or progress dialogs on the target. The default kind and kind 12 form a two-step
 * device verification. The default branch turns a nonce reply into a signed attestation request
 * and enqueues it with a new kind-12 instance wrapping itself, so kind 12 reaches the
 * VerificationRequestHandler through two target hops. Failures on that path reach the handler's
 * ResultListener with a distinct numeric code for each failure point.
 */
package articulate.mitra.message.activity;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.Zalderia.Buisness_query;
import articulate.mitra.message.activity.Zalderia.Business_Service_add_new;
import articulate.mitra.message.activity.Zalderia.Business_about;
import articulate.mitra.message.activity.Zalderia.Business_payment;
import articulate.mitra.message.helper.AttestationUtils;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.helper.ResultListener;
import articulate.mitra.message.helper.VerificationRequestHandler;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.QueryInfo;
import app.adapter.QueryListAdapter;
import app.compat.ClickDispatcher;
import app.ui.render.CallContext;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Shared callback; "kind" selects which screen or request this instance serves. The library roles
// R8 merged into it (a RecyclerView edge helper and a media3 loader callback) are in
// ApiCallbackLibraryRoles.
public final class ApiCallback implements Callback {
    /**
     * Selects the switch branch in both callbacks; any value without its own case falls to
     * default, which expects a VerificationRequestHandler target.
     */
    public int kind;
    /**
     * Each branch casts this object, so its runtime type must match kind: GreetingImages for 0,
     * Home_new for 1, a CallContext whose second is a LogIn_n for 2, RegisterScreen for 4,
     * User_profile for 7, Buisness_query for 8, the three business screens for 9 to 11, an
     * ApiCallback for 12 and a VerificationRequestHandler otherwise.
     */
    public final Object target;

    public ApiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fills the gallery from a status/message/data reply and shows the empty or error state
     * instead of the grid when anything is missing. isLoading is cleared before the UI check, so a
     * late reply still releases the loading flag even when the host declines updates.
     */
    private void handleGalleryResponse(Response response) {
        final GreetingImages host = (GreetingImages) this.target;

        host.isLoading = false;
        if (!host.canUpdateUi()) {
            return;
        }

        try {
            if (!response.isSuccessful() || response.body() == null) {
                host.showError(host.getString(R.string.gallery_state_error));
                return;
            }

            String responseBody = ((ResponseBody) response.body()).string();

            JSONObject jsonObject = new JSONObject(responseBody);

            // Both fields must match exactly; for example, status "true" with message "ok" is
            // treated as empty, not as an error.
            boolean isSuccess =
                    "true".equals(jsonObject.optString("status", ""))
                            && "success".equals(jsonObject.optString("message", ""));

            // optString returns a JSON array value as its text, so it is parsed again below; a
            // missing data key yields the default "null" and is handled like an explicit null.
            String dataStr = jsonObject.optString("data", "null");

            if (!isSuccess
                    || dataStr == null
                    || "null".equalsIgnoreCase(dataStr)
                    || dataStr.trim().isEmpty()) {
                host.showEmpty(host.getString(R.string.gallery_state_empty));
                return;
            }

            JSONArray jsonArray = new JSONArray(dataStr);
            // Earlier returns leave the previous list untouched; from here on the list is rebuilt
            // from this reply only.
            host.images.clear();
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject obj = jsonArray.getJSONObject(i);
                // Entries without ImgStatus, or with it false, are skipped; if every entry is
                // skipped the list stays empty and the empty state is shown below.
                if (obj.optBoolean("ImgStatus", false)) {
                    GreetingImages.addImages(host, obj);
                }
            }

            if (host.images.isEmpty()) {
                host.showEmpty(host.getString(R.string.gallery_state_empty));
                return;
            }

            // Reached only when the list holds at least one image.
            GreetingImages.updateLanguages(host);
            GreetingImages.setupGrid(host);
        } catch (Exception ignored) {
            host.showError(
                    host.getString(R.string.gallery_state_error));
        }
    }
    /**
     * Reads the dealer record for Home_new, sets its dealerCode and saves name, mobile, email and
     * code to the shared preferences file. Unsuccessful HTTP replies and any parse error are
     * ignored, leaving previously stored values in place.
     */
    private void handleDealerResponse(Response response) {
        Home_new home_new = (Home_new) target;

        if (response.isSuccessful()) {
            try {
                String responseData = ((ResponseBody) response.body()).string();
                JSONObject jsonObject = new JSONObject(responseData);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                if (status.equals("true")) {
                    if (message.equals("success")) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObjData = new JSONObject(data);
                        if (!data.equals("null")) {
                            // These reads discard their results but still throw when a key is
                            // missing, which aborts before anything is written.
                            jsonObjData.getString("EMPLOYEENAME");
                            Home_new unused = Home_new.instance;
                            jsonObjData.getString("MOBILENO");
                            jsonObjData.getString("EMAIL");
                            home_new.dealerCode = jsonObjData.getString("DEALERCODE");
                            // All four keys go into one editor and are applied together; a missing
                            // key in any getString below throws before apply, so none are written.
                            SharedPreferences.Editor edit = home_new.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).edit();
                            edit.putString(Constant.dealername,jsonObjData.getString("EMPLOYEENAME"));
                            edit.putString(Constant.dealermobile,jsonObjData.getString("MOBILENO"));
                            edit.putString(Constant.dealeremailidID,jsonObjData.getString("EMAIL"));
                            edit.putString(Constant.dealercode,jsonObjData.getString("DEALERCODE"));
                            edit.apply();
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
    /**
     * Handles the OTP send reply for the LogIn_n held in the CallContext's second slot. The
     * progress dialog is dismissed first so it closes whatever the outcome; an unsuccessful HTTP
     * status shows a retry toast and stops before the body is read.
     */
    private void handleOtpResponse(Response response) {
        CallContext callContext = (CallContext) this.target;
        try {
            CommonHelper.dismissDialog(((LogIn_n) callContext.second).progressDialog);
            if (!response.isSuccessful()) {
                Toast.makeText(((LogIn_n) callContext.second).context, "Something Went wrong Try Again!!!", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            // Reached when the dismissal or the status check throws, for example when second is
            // not a LogIn_n.
            Toast.makeText(((LogIn_n) callContext.second).context, "Something Went wrong 1!!!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(((ResponseBody) response.body()).string());
            String status = jsonObject.getString("status");
            String message = jsonObject.getString("message");
            // Only the exact pair "true" and "OTP sent" switches the screen from number entry to
            // code entry; a true status with any other message changes nothing.
            if (status.equals("true") && message.equals("OTP sent")) {
                ((LogIn_n) callContext.second).numberLayout.setVisibility(View.GONE);
                ((LogIn_n) callContext.second).codeLayout.setVisibility(View.VISIBLE);
                Toast.makeText(((LogIn_n) callContext.second).context, "OTP Has been sent on " + ((LogIn_n) callContext.second).mobileInput.getText().toString(), Toast.LENGTH_SHORT).show();
            }else if(status.equals("false")){
                // The server's own message text is shown to the user.
                Toast.makeText(((LogIn_n) callContext.second).context, "" + message, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Called on network or conversion failure. Each kind closes its own progress dialog or reports
     * to a listener; kinds 1, 3, 5, 6 and 7 do nothing.
     */
    @Override // retrofit2.Callback
    public void onFailure(Call call, Throwable error) {
        switch (kind){
            case 0:
                GreetingImages greetingImages = (GreetingImages) target;
                greetingImages.isLoading = false;
                // A cancelled call is not shown as an error, though isLoading is still cleared so
                // a new load can begin.
                if (!call.isCanceled()) {
                    if (greetingImages.canUpdateUi()) {
                        greetingImages.showError(greetingImages.getString(R.string.gallery_state_error));
                    }
                }
                return;
            case 1:
                break;
            case 2:
                CommonHelper.dismissDialog(((LogIn_n) ((CallContext) this.target).second).progressDialog);
                break;
            // There is no return here: after RegisterScreen's dialog is dismissed, control falls
            // through to case 3 and returns there.
            case 4:
                ((RegisterScreen) this.target).progressDialog.dismiss();
            case 3:
                return;
            // Same fall-through: Buisness_query's dialog is dismissed, then case 5 returns.
            case 8:
                ((Buisness_query) this.target).progressDialog.dismiss();
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            case 9:
                ((Business_Service_add_new) this.target).progressDialog.dismiss();
               return;
            case 10:
                ((Business_about) this.target).progressDialog.dismiss();
                return;
            case 11:
                ((Business_payment) this.target).progressDialog.dismiss();
                return;
            // Here target is the default-kind callback that enqueued this call, so its own target
            // is the VerificationRequestHandler; code 7 marks a failed verifyAttest request.
            case 12: {
                ApiCallback callback = (ApiCallback) this.target;
                VerificationRequestHandler handler = (VerificationRequestHandler) callback.target;
                ResultListener resultListener = (ResultListener) handler.listener;
                resultListener.onError(7,""+error.getMessage());
                return;
            }
            // Failure of the request whose reply the default branch of onResponse reads a nonce
            // from, reported with code 4 and the throwable's message.
            default: {
                VerificationRequestHandler handler = (VerificationRequestHandler) this.target;
                ResultListener resultListener = (ResultListener) handler.listener;
                resultListener.onError(4,""+error.getMessage());
                return;
            }
        }
    }

    /**
     * Dispatches a received HTTP reply by kind; non-2xx replies also arrive here, so each branch
     * checks isSuccessful itself.
     */
    @Override // retrofit2.Callback
    public void onResponse(Call call, Response response) {
        switch (kind){
            case 0:
                handleGalleryResponse(response);
                return;
            case 1:
                handleDealerResponse(response);
                return;
            case 2:
                handleOtpResponse(response);
                return;
            case 3:
                if (response.isSuccessful()) {
                    try {
                        String responseData = ((ResponseBody) response.body()).string();
                        JSONObject jsonObject = new JSONObject(responseData);
                        String status = jsonObject.getString("status");
                        jsonObject.getString("message");
                        status.equals("true");
                    } catch (Exception e) {
                    }
                }
                return;
            // Handles the registration reply for RegisterScreen. On success the dialog stays open
            // with a new message, and the reply's data string is passed on unchanged to
            // AttestationUtils.verifyOtp. It travels inside a CallContext tagged 7, together with
            // the screen's mobile number and LogIn_n's static authToken.
            case 4:
                if (response.isSuccessful()) {
                    try {
                        String responseData2 = ((ResponseBody) response.body()).string();
                        JSONObject jsonObject2 = new JSONObject(responseData2);
                        String status2 = jsonObject2.getString("status");
                        String message = jsonObject2.getString("message");
                        if (status2.equals("true") && message.equals("success")) {
                            Toast.makeText(((RegisterScreen) this.target), "You are successfully registered with us.., Please Wait!!!", Toast.LENGTH_LONG).show();
                            String decryptedString = jsonObject2.getString("data");
                            if (CommonHelper.isInternetConnected(((RegisterScreen) target).context)) {
                                RegisterScreen registerScreen = (RegisterScreen) target;
                                registerScreen.progressDialog.setMessage("Registering User Please wait 2..");
                                AttestationUtils.verifyOtp(registerScreen.context,registerScreen.mobile,LogIn_n.authToken, new CallContext(7,registerScreen,decryptedString));
                            }
                        } else if (status2.equals("false") && message.contains("Dealer")) {
                            ((RegisterScreen) this.target).progressDialog.dismiss();
                            // A false status whose message contains "Dealer" is treated as a bad
                            // dealer code; the field gets an error and focus so the user can
                            // correct it.
                            Toast.makeText(((RegisterScreen) this.target), "Not a valid Dealer code!!!", Toast.LENGTH_LONG).show();
                            ((RegisterScreen) this.target).dealerCodeInput.setError("Invalid Dealer code!!!");
                            ((RegisterScreen) this.target).dealerCodeInput.requestFocus();
                        } else {
                            ((RegisterScreen) this.target).progressDialog.dismiss();
                            // Any other outcome, including a true status with a message other than
                            // "success", shows the server's message.
                            Toast.makeText(((RegisterScreen) this.target), "" + message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e2) {
                        // Reached on malformed JSON, a missing status, message or data key, or a
                        // failure while starting the follow-up request.
                        Toast.makeText(((RegisterScreen) this.target), "Something is wrong, Contact Dealer!!!", Toast.LENGTH_LONG).show();
                        ((RegisterScreen) this.target).progressDialog.dismiss();


                    }
                } else {
                    ((RegisterScreen) this.target).progressDialog.dismiss();
                    Toast.makeText(((RegisterScreen) this.target), "Something Went wrong Try Again!!!", Toast.LENGTH_LONG).show();
                }
                return;

            case 5:
                if (response.isSuccessful()) {
                    try {
                        String responseData3 = ((ResponseBody) response.body()).string();
                        JSONObject jsonObject3 = new JSONObject(responseData3);
                        String status3 = jsonObject3.getString("status");
                        jsonObject3.getString("message");
                        status3.equals("true");
                    } catch (Exception e3) {
                    }
                }
                return;
            case 6:
                if (response.isSuccessful()) {
                    try {
                        String responseData4 = ((ResponseBody) response.body()).string();
                        JSONObject jsonObject4 = new JSONObject(responseData4);
                        String status4 = jsonObject4.getString("status");
                        jsonObject4.getString("message");
                        status4.equals("true");
                    } catch (Exception e4) {
                    }
                }
                return;
            // Handles the support-contact reply for User_profile. Only a "true"/"success" reply
            // with a data object reveals the customer layout; on any other reply the layout keeps
            // the visibility the screen gave it.
            case 7:

                if (response.isSuccessful()) {
                    try {
                        String responseData4 = ((ResponseBody) response.body()).string();
                        JSONObject jsonObject4 = new JSONObject(responseData4);
                        String status4 = jsonObject4.getString("status");
                        String message = jsonObject4.getString("message");

                        if (status4.equals("true") && message.equals("success")) {
                            // ✅ TRUE CASE
                            String dataStr = jsonObject4.getString("data");
                            JSONObject jsonObjData = new JSONObject(dataStr);
                            if (!dataStr.equals("null")){
                                String mobile = jsonObjData.getString("MOBILENO");

                                //  Show layout only for true case
                                ((User_profile)target).customerLayout.setVisibility(View.VISIBLE);

                                //  Show customer support details
                                ((User_profile)target).customerSupportView.setText(jsonObjData.getString("EMPLOYEENAME") +" ("+ mobile+ ")");

                                ((User_profile)target).customerSupportView.setOnClickListener(new ClickDispatcher(13,this, mobile));

                                // Saves name, mobile and email but, unlike kind 1, not the dealer
                                // code.
                                SharedPreferences.Editor edit =
                                        ((User_profile)target).getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).edit();
                                edit.putString(Constant.dealername,jsonObjData.getString("EMPLOYEENAME"));
                                edit.putString(Constant.dealermobile,jsonObjData.getString("MOBILENO"));
                                edit.putString(Constant.dealeremailidID,jsonObjData.getString("EMAIL"));
                                edit.apply();
                            }

                        }

                    } catch (Exception e4) {
                    }
                }

                return;

                // Handles the query list for Buisness_query. Unlike the other kinds, the body is
                // cast straight to QueryInfo, so the call must be declared with that model type;
                // otherwise the cast throws, the catch absorbs it and only the dialog is closed.
                // The dialog is dismissed again after the try, so it closes even when parsing
                // throws.
                case 8:
                    if (response.isSuccessful()) {
                        try {
                            QueryInfo queryInfo = (QueryInfo) response.body();
                            String status = queryInfo.Status;
                            ((Buisness_query)target).queries = queryInfo.dataList;

                        // Requires a non-empty list, Status "200" and Success "true"; the size is
                        // read first, so a null list throws here and the catch absorbs it.
                        if(!(((Buisness_query)target).queries .size() == 0) && status.equals("200") && queryInfo.Success.equals("true")) {

                            ((Buisness_query)target).blockIconLayout.setVisibility(View.GONE);
                            ((Buisness_query) target).recyclerView.setVisibility(View.VISIBLE);

                            // A fresh adapter is built for each reply instead of updating the
                            // existing one.
                            QueryListAdapter queryListAdapter = new QueryListAdapter();
                            queryListAdapter.items = ((Buisness_query)target).queries;
                            ((Buisness_query)target).adapter = queryListAdapter;
                            ((Buisness_query)target).recyclerView.setAdapter(((Buisness_query)target).adapter);

                            // ✅ AFTER SETTING → CHECK SIZE
                            if (((Buisness_query)target).adapter.items.size() == 0) {
                                ((Buisness_query)target).emptyIcon.setVisibility(View.VISIBLE);
                            } else {
                                ((Buisness_query)target).emptyIcon.setVisibility(View.GONE);
                            }
                        }
                            ((Buisness_query)target).progressDialog.dismiss();
                        } catch (Exception e2) {
                        }

                    }
                    ((Buisness_query) target).progressDialog.dismiss();
                    return;


            // Handles the result of the verifyAttest request enqueued by the default branch. A
            // token present calls onSuccess(token); an empty or absent token gives code 10, a
            // non-2xx reply gives 9 with the error body text, and any exception gives 8.
            case 12:
                try {
                    if (response.isSuccessful()) {
                        String bodyStr = "";
                        if (response.body() != null) {
                            bodyStr = ((ResponseBody) response.body()).string();
                        } else {
                            // This placeholder is not JSON, so a successful reply without a body
                            // throws on parse and is reported with code 8.
                            bodyStr = "Empty response";
                        }

                        JSONObject js = new JSONObject(bodyStr);
                        // optString returns "" when the key is absent, so a missing token and an
                        // empty one both lead to code 10.
                        String token = js.optString("token", "");

                        VerificationRequestHandler handler = (VerificationRequestHandler) ((ApiCallback) target).target;
                        if (!token.isEmpty()) {
                            ((ResultListener) handler.listener).onSuccess(token);
                        } else {
                            ((ResultListener) handler.listener).onError(10,token);
                        }
                    } else {
                        // Sends the error body text, or a fixed message when there is none, with
                        // code 9; reading errorBody can itself throw, which lands in code 8.
                        String error = response.errorBody() != null ?
                                response.errorBody().string() : "Verify failed";
                        ((ResultListener) ((VerificationRequestHandler) ((ApiCallback) target).target).listener).onError(9,""+error);
                    }
                } catch (Exception e) {
                    ((ResultListener) ((VerificationRequestHandler) ((ApiCallback) target).target).listener).onError(8,""+e.getMessage());
                }
                return;

            // Handles the save reply for Business_Service_add_new. The toast needs Success "true"
            // or Status "200", but getString("Success") runs first and throws when that key is
            // absent. So a reply of only {"Status":"200"} shows no toast, and the dialog is
            // dismissed whether or not parsing succeeds.
            case 9:
                if (response.isSuccessful()) {
                    try {
                        String responseData5 = ((ResponseBody) response.body()).string();
                        JSONObject jsonObject5 = new JSONObject(responseData5);
                        if(jsonObject5.getString("Success").equals("true") || jsonObject5.getString("Status").equals("200")){
                            Toast.makeText(((Business_Service_add_new) target), "SERVICE SAVED SUCCESSFULLY", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {

                    }

                }
                ((Business_Service_add_new) target).progressDialog.dismiss();
                return;
            // Follows the same pattern as kind 9, for Business_about.
            case 10:
                if (response.isSuccessful()) {
                    try {
                        String responseData5 = ((ResponseBody) response.body()).string();
                        JSONObject jsonObject5 = new JSONObject(responseData5);
                        if(jsonObject5.getString("Success").equals("true") || jsonObject5.getString("Status").equals("200")){
                            Toast.makeText(((Business_about) target), "DATA SAVED SUCCESSFULLY", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {

                    }

                }
                ((Business_about) target).progressDialog.dismiss();
                return;
            // Follows the same pattern for Business_payment; on success the screen also reloads
            // its payment details before the dialog closes.
            case 11:
                if (response.isSuccessful()) {
                    try {
                        String responseData5 = ((ResponseBody) response.body()).string();
                        JSONObject jsonObject5 = new JSONObject(responseData5);
                        if(jsonObject5.getString("Success").equals("true") || jsonObject5.getString("Status").equals("200")){
                            Toast.makeText(((Business_payment) target), "DATA SAVED SUCCESSFULLY", Toast.LENGTH_SHORT).show();
                            ((Business_payment) target).loadPaymentDetails();
                        }
                    } catch (Exception e) {

                    }

                }
                ((Business_payment) target).progressDialog.dismiss();
                return;

            // Starts device verification for any kind without its own case and with a
            // VerificationRequestHandler target. A 2xx reply carrying a nonce leads to key
            // generation and an attestation request enqueued as kind 12. Error codes are 11 for a
            // missing nonce, 6 for a failure while building or sending, 12 for a non-2xx reply or
            // no body, and 5 for anything else, such as unparsable JSON.
            default:
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        String body = ((ResponseBody) response.body()).string();

                        JSONObject json = new JSONObject(body);
                        String nonce = json.optString("nonce", "");

                        VerificationRequestHandler handler = (VerificationRequestHandler) target;

                        // nonce is missing → just report error, no retry
                        if (nonce.isEmpty()) {
                            ((ResultListener) handler.listener).onError(11,nonce);
                            return;
                        }

                        // nonce exists → build and send the attestation request
                        try {
                            // The chain is read only after this call, from the AndroidKeyStore
                            // alias pop_signing_key; if no entry sits under that alias,
                            // getCertificateChain returns null, certChain.length throws and code 6
                            // is reported.
                            AttestationUtils.generateAttestationKey(nonce.getBytes(StandardCharsets.UTF_8));
                            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                            // An AndroidKeyStore instance must be loaded, here with a null
                            // parameter, before any entry lookup.
                            ks.load(null);

                            Certificate[] certChain = ks.getCertificateChain("pop_signing_key");
                            List<String> keyChain = new ArrayList<>(certChain.length);
                            for (Certificate cert : certChain) {
                                // Each certificate is DER-encoded and Base64-encoded without line
                                // breaks, in the order the keystore returns the chain, starting
                                // with the key's own certificate.
                                keyChain.add(Base64.encodeToString(cert.getEncoded(), Base64.NO_WRAP));
                            }

                            String appId = ((Context) handler.context).getPackageName();
                            // Formats UTC time with millisecond precision and a literal Z;
                            // Locale.US keeps digits ASCII on any device language. The one
                            // formatted value is both signed and sent, so the two always match.
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                            format.setTimeZone(TimeZone.getTimeZone("UTC"));
                            String timestamp = format.format(new Date());

                            // Signs the app id, nonce and timestamp, which are also placed in the
                            // request body.
                            String appIdSignature = AttestationUtils.signPayload(appId, nonce, timestamp);
                            String appFingerprint = AttestationUtils.getSigningCertDigest((Context) handler.context);

                            // The proof covers the URL formed from handler.encoding plus
                            // "attest/verify" and the nonce; the same string is passed as
                            // verifyAttest's first argument and in the body's dpop field.
                            String dpop = AttestationUtils.createDpopProof((String) handler.encoding + "attest/verify",nonce);

                            JSONObject m1 = new JSONObject();
                            m1.put("pid", Constant.ProductCode);
                            m1.put("appId", appId);
                            m1.put("appIdSignature", appIdSignature);
                            m1.put("timestamp", timestamp);
                            m1.put("nonce", nonce);
                            m1.put("appFingerprint", appFingerprint);
                            m1.put("dpop", dpop);
                            // Sent empty; no Play Integrity token is produced on this path.
                            m1.put("playIntegrityToken", "");
                            m1.put("keyAttestationChain", new JSONArray(keyChain));
                            m1.put("mobileNo", (String) handler.mobileNo);

                            // Uses the okhttp3 create(MediaType, String) overload, which encodes
                            // the JSON as UTF-8 per the charset; the call is then enqueued with a
                            // new kind-12 callback wrapping this one.
                            RequestBody body1 = RequestBody.create(
                                    MediaType.parse("application/json; charset=utf-8"),
                                    m1.toString()
                            );

                            ((MitraApi) handler.firebaseAuth).verifyAttest(dpop, body1)
                                    .enqueue(new ApiCallback(this,12));

                        } catch (Exception e) {
                            ((ResultListener) handler.listener).onError(6,""+e.getMessage());
                        }

                    } else {
                        // Non-successful response or missing body
                        String error = response.errorBody() != null ?
                                response.errorBody().string() : "Nonce response body is null";

                        ((ResultListener) ((VerificationRequestHandler) target).listener).onError(12,""+error);
                    }
                } catch (Exception e) {
                    ((ResultListener) ((VerificationRequestHandler) target).listener).onError(5,""+e.getMessage());
                }
                return;

        }
    }
}
