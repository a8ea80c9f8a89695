package articulate.mitra.message.helper;

import android.content.Context;

import articulate.mitra.message.activity.ActionRunnable;
import articulate.mitra.message.activity.ApiCallback;
import articulate.mitra.message.model.Constant;

import com.google.android.gms.internal.firebase_auth_api.zzag;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import t1.a1_2;

/**
 * The five Object fields are untyped slots whose meaning depends on the method called.
 * submitIntegrityToken reads them as Context, mobile number, MitraApi and ResultListener, while
 * a() and scheduleEvent cast them to other types. Fill them to match the method you call.
 */
public final class VerificationRequestHandler implements RequestTag, gb.d_2 {
    public Object context;
    public Object encoding;
    public Object mobileNo;
    public Object firebaseAuth;
    public Object listener;

    /**
     * Adds an entry to the list held in mobileNo only when the lookup for path returns null. It
     * always returns null.
     */
    @Override
    public final Object a(db.f_2 path, Object value, Object accumulator) {
        gb.e_2 mapper = (gb.e_2) this.context;
        Object input = mapper.j(path);
        if (input == null) {
            List<gb.f_2> chain = (List<gb.f_2>) this.mobileNo;
            db.f_2 initState = (db.f_2) this.encoding;
            lb.s_2 action = (lb.s_2) this.firebaseAuth;
            chain.add(new gb.f_2(initState.i(path), action.k(path)));
        }
        return null;
    }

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

    /**
     * Copies the four fields into a new handler and throws NullPointerException on the first one
     * that is missing. It then builds the event at DEFAULT priority and runs it on the scheduler's
     * executor. This handler's own fields are never changed.
     */
    public final void scheduleEvent(q6.a_2 event) {
        n0.h_2 callback = new n0.h_2(23);
        t6.r_2 runtime = (t6.r_2) this.listener;
        VerificationRequestHandler request = new VerificationRequestHandler();
        t6.i_2 transportContext = (t6.i_2) this.context;
        if (transportContext == null) {
            throw new NullPointerException("Null transportContext");
        }
        request.context = transportContext;
        // The slots shift in the copy: the event goes into encoding, and this.encoding moves into
        // listener.
        request.encoding = event;
        String transportName = (String) this.mobileNo;
        if (transportName == null) {
            throw new NullPointerException("Null transportName");
        }
        request.mobileNo = transportName;
        u1.j_2 transformer = (u1.j_2) this.firebaseAuth;
        if (transformer == null) {
            throw new NullPointerException("Null transformer");
        }
        request.firebaseAuth = transformer;
        q6.c_2 encoder = (q6.c_2) this.encoding;
        if (encoder == null) {
            throw new NullPointerException("Null encoding");
        }
        request.listener = encoder;
        if (!"".isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(""));
        }
        t6.i_2 requestContext = (t6.i_2) request.context;
        String requestName = (String) request.mobileNo;
        q6.a_2 requestEvent = (q6.a_2) request.encoding;
        u1.j_2 requestTransformer = (u1.j_2) request.firebaseAuth;
        q6.c_2 requestEncoding = (q6.c_2) request.listener;
        t6.s_2 runtimeImpl = (t6.s_2) runtime;
        q6.d_2 priority = q6.d_2.DEFAULT;
        g.e_2 contextBuilder = t6.i_2.a();
        contextBuilder.b0(requestContext.a);
        contextBuilder.c0(priority);
        contextBuilder.c = requestContext.b;
        t6.i_2 prioritizedContext = contextBuilder.w();
        l.x_2 eventBuilder = new l.x_2(6);
        eventBuilder.f = new HashMap<>();
        eventBuilder.d = ((b7.c_2) runtimeImpl.a).a();
        eventBuilder.e = ((b7.c_2) runtimeImpl.b).a();
        if (requestName == null) {
            throw new NullPointerException("Null transportName");
        }
        eventBuilder.a = requestName;
        eventBuilder.r(new t6.l_2(requestEncoding, (byte[]) requestTransformer.apply(requestEvent.a)));
        eventBuilder.b = null;
        t6.h_2 eventInternal = eventBuilder.h();
        x6.a_2 scheduler = (x6.a_2) runtimeImpl.c;
        a1_2 task = new a1_2(scheduler, prioritizedContext, callback, eventInternal, 2);
        scheduler.b.execute(task);
    }

    /**
     * Keeps one cached task per version, under "*" when zzag.zzc(version) holds, and falls back to
     * the "*" entry on a miss. A true isSnackBar skips the cache and starts a new fetch. A null
     * isSnackBar throws on unboxing.
     */
    public final Task getRecaptchaToken(String version, Boolean isSnackBar, RecaptchaAction action) {
        Map cache = (Map) this.context;
        String fallback = "*";
        if (zzag.zzc(version)) {
            version = "*";
        }

        Task task = (Task) cache.get(version);
        if (isSnackBar || task == null) {
            if (!zzag.zzc(version)) {
                fallback = version;
            }
            if (isSnackBar || (task = (Task) cache.get(fallback)) == null) {
                FirebaseAuth auth = (FirebaseAuth) this.firebaseAuth;
                task = auth.e.zza(auth.i, "RECAPTCHA_ENTERPRISE").continueWithTask(new va.p_2(fallback, 0, this));
            }
        }

        return task.continueWithTask(new ActionRunnable(action));
    }
}
