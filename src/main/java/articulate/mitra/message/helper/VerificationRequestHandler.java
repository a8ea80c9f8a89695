package articulate.mitra.message.helper;

import android.content.Context;

import articulate.mitra.message.activity.ApiCallback;
import articulate.mitra.message.model.Constant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * The five Object fields are untyped slots whose meaning depends on the method called.
 * submitIntegrityToken reads them as Context, mobile number, MitraApi and ResultListener, and the
 * nonce reply (ApiCallback) reads encoding as the base URL. The library roles R8 merged into this
 * class are in VerificationRequestHandlerLibraryRoles.
 */
public final class VerificationRequestHandler implements RequestTag {
    public Object context;
    public Object encoding;
    public Object mobileNo;
    public Object firebaseAuth;
    public Object listener;

    /**
     * The nonce must be the same base64 value passed to setNonce for this token. Failures while
     * building the body are reported as type 3.
     */
    public final void submitIntegrityToken(final String integrityToken, final String nonce) {
        try {
            Context context = (Context) this.context;
            String packageName = context.getPackageName();

            JSONObject bodyJson = new JSONObject();
            bodyJson.put("PlayIntegrityToken", integrityToken);
            bodyJson.put("IntegrityNonce", nonce);
            bodyJson.put("pid", Constant.ProductCode);
            bodyJson.put("mobileNo", (String) this.mobileNo);
            bodyJson.put("packageName", packageName);

            // Prepare the request body
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyJson.toString());

            // Make the API call
            MitraApi api = (MitraApi) this.firebaseAuth;
            // The callback holds this handler, so its fields must stay set until the reply
            // arrives.
            api.requestAttestNonce(requestBody).enqueue(new ApiCallback(this, 13));

        } catch (Exception e) {
            ResultListener result = (ResultListener) this.listener;
            result.onError(3, "" + e.getMessage());
        }
    }
}
