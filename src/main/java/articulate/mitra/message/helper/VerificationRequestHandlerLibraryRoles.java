package articulate.mitra.message.helper;

import articulate.mitra.message.activity.ActionRunnable;

import com.google.android.gms.internal.firebase_auth_api.zzag;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import t1.a1_2;

/**
 * The library roles that R8 merged into VerificationRequestHandler: a visitor step of a library's
 * mapper (gb.d_2), the event scheduling of Google's datatransport runtime, and the reCAPTCHA token
 * cache of Firebase Auth. They were moved out of VerificationRequestHandler, which
 * keeps its app role (the Play Integrity and nonce step of the attestation). They read internals of
 * those libraries, nothing in the app reaches them and the libraries serve the real classes, so
 * this file stays out of the build (see README).
 */
final class VerificationRequestHandlerLibraryRoles implements RequestTag, gb.d_2 {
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
