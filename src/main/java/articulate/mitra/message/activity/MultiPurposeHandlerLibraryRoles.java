package articulate.mitra.message.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.internal.measurement.zzs;
import com.google.android.gms.internal.measurement.zzv;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.auth.internal.RecaptchaActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import apiclient.ServiceClient;
import apiclient.ServiceProxy;
import app.task.ValueProvider;
import app.ui.GradientColor;
import app.ui.render.CallContext;
import appcheck.TokenResult;
import articulate.mitra.message.helper.ResultListener;
import authcore.AuthException;
import authcore.Checks;
import authsupport.RecaptchaConfigException;
import authsupport.RecaptchaSession;
import authsupport.RefreshTask;
import authsupport.TokenRefresher;
import bufferpool.ByteArrayPool;
import connection.ConnectionStatus;
import connection.TaskSource;
import engine.PooledTask;
import eventlog.LogWriter;
import fab.SizeSpec;
import imagekey.DigestCache;
import imagekey.DigestHolder;
import imageload.DataEncoder;
import imageload.EncodeOptions;
import imageload.HeaderTypeReader;
import imageload.ImageTypeSource;
import imagemodel.ByteConverter;
import imageutil.ObjectFactory;
import inject.ContextProvider;
import logging.Logger;
import measurement.ConsentSource;
import measurement.ConsentType;
import measurement.MeasurementHost;
import measurement.UploadCallback;
import measurement.UploadReceiver;
import pool.InstancePool;
import reveal.FadeController;
import swipe.DismissCallback;
import app.util.ErrorLogger;
import viewcommand.ViewAction;
import viewcompat.ViewSupport;

/**
 * The library roles that R8 merged into MultiPurposeHandler (Glide stream encoding and header
 * reading, Play services client calls, reCAPTCHA and App Check tasks, measurement consent and
 * logging, material swipe-dismiss, extended FAB sizes and fade controller). They were moved out of
 * MultiPurposeHandler, which keeps its app kinds 0 (User_profile token result) and 1 (the holder
 * ImageSaveTask reads). Nothing in the app reaches them and the libraries serve the real classes,
 * so this file stays out of the build (see README).
 */
final class MultiPurposeHandlerLibraryRoles
        implements
        ImageTypeSource,
        ValueProvider,
        ByteConverter,
        DataEncoder,
        ObjectFactory,
        com.google.android.gms.common.internal.d_2,
        com.google.android.gms.common.api.internal.s_2,
        com.google.android.gms.common.internal.c_2,
        zzv,
        UploadCallback,
        ViewAction,
        SizeSpec,
        OnFailureListener,
        Continuation {

    // Selects which of the shared behaviours this instance performs.
    public final int kind;

    public Object target;

    public MultiPurposeHandlerLibraryRoles(RecaptchaAction target) {
        this.kind = 28;
        this.target = target;
    }

    /**
     * The map is copied into a new EnumMap, so later changes to the caller's map do not reach this
     * instance (kind 17).
     */
    public MultiPurposeHandlerLibraryRoles(EnumMap<ConsentType, ConsentSource> target) {
        this.kind = 17;
        this.target = new EnumMap<ConsentType, ConsentSource>(ConsentType.class);
        ((EnumMap<ConsentType, ConsentSource>) this.target).putAll(target);
    }

    /**
     * Kind 8 holds a DigestCache that is given this instance.
     */
    public MultiPurposeHandlerLibraryRoles() {
        this.kind = 8;
        this.target = new DigestCache(this);
    }

    /**
     * Kind 12 starts with no target, 10 with an ArrayList and 17 with an empty consent map; every
     * other kind gets an ArrayDeque of strings.
     */
    public MultiPurposeHandlerLibraryRoles(int kind) {
        this.kind = kind;
        switch (kind) {
            case 12:
                target = null;
                break;
            case 10:
                target = new ArrayList();
                break;
            case 17:
                target = new EnumMap<ConsentType, ConsentSource>(ConsentType.class);
                break;
            default:
                target = new ArrayDeque<String>();
                break;
        }
    }

    // Reads a consent string: a leading '1' followed by one source code per consent type.
    public static MultiPurposeHandlerLibraryRoles parse(String value) {
        EnumMap map = new EnumMap<>(ConsentType.class);
        // A value that does not start with '1' yields an empty consent map, the same as new
        // MultiPurposeHandler(17).
        if (value.length() > ConsentType.values().length && value.charAt(0) == '1') {
            ConsentType[] types = ConsentType.values();
            int index = 1;
            // Character i+1 belongs to the i-th consent type. With two types, "1ab" maps the first
            // type to the source whose code is 'a' and the second to 'b'.
            for (ConsentType type : types) {
                int next = index + 1;
                char code = value.charAt(index);
                ConsentSource[] sources = ConsentSource.values();
                int length = sources.length;
                int position = 0;
                ConsentSource source;
                while (true) {
                    // A character that matches no source code stores UNSET instead of failing.
                    if (position >= length) {
                        source = ConsentSource.UNSET;
                        break;
                    }
                    source = sources[position];
                    if (source.code == code) {
                        break;
                    }
                    position++;
                }
                map.put(type, source);
                index = next;
            }
            return new MultiPurposeHandlerLibraryRoles(map);
        }
        return new MultiPurposeHandlerLibraryRoles(17);
    }

    @Override
    public final Class getStreamClass() {
        return InputStream.class;
    }

    @Override
    public final void accept(Object clientArg, Object sourceArg) {
        // The request is sent to the service, and the task is completed with null as soon as the
        // call returns. It does not wait for any reply.
        com.google.android.gms.common.internal.v_2 request = (com.google.android.gms.common.internal.v_2) target;
        com.google.android.gms.common.internal.f_2 client = (ServiceClient) clientArg;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) sourceArg;
        zaa service = (ServiceProxy) client.getService();
        Parcel parcel = service.zaa();
        zac.zad(parcel, request);
        service.zad(1, parcel);
        taskCompletionSource.setResult(null);
    }

    @Override
    public final Object providePackageName() {
        String packageName = ((Context) ((ContextProvider) target).get()).getPackageName();
        Objects.requireNonNull(packageName, "Cannot return null from a non-@Nullable @Provides method");
        return packageName;
    }

    @Override
    public final Object getValue() {
        switch (kind) {
            case 4:
                GradientColor gradientColor = (GradientColor) target;
                return new PooledTask((TaskSource) gradientColor.storage, (InstancePool) gradientColor.source);
            default:
                try {
                    return new DigestHolder(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
        }
    }

    @Override
    public final int getCollapsedSize2() {
        return ((ExtendedFloatingActionButton) target).getCollapsedSize();
    }

    @Override
    public final void e(ConnectionStatus status) {
        ((com.google.android.gms.common.api.internal.p_2) target).e(status);
    }

    @Override
    public final ImageHeaderParser$ImageType decodeType(HeaderTypeReader reader) throws IOException {
        // The stream is reset even when reading the type throws, so the next reader starts from
        // the same position.
        try {
            return reader.readType((InputStream) target);
        } finally {
            ((InputStream) target).reset();
        }
    }

    @Override
    public final boolean dismissView(View view) {
        // When s rejects the view, the method returns false and leaves the view unchanged.
        if (!((SwipeDismissBehavior) target).s(view))
            return false;

        boolean rtlFlag = false;
        WeakHashMap hashMap = ViewSupport.weakViews;
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
        if (view.getLayoutDirection() == 1) {
            rtlFlag = true;
        }
        int swipeFlag = ((SwipeDismissBehavior) target).e;
        // Move the view a full width out to the left or right, depending on swipe and layout direction.
        if (swipeFlag == 0 && rtlFlag || swipeFlag == 1 && !rtlFlag) {
            swipeFlag = -view.getWidth();
        } else {
            swipeFlag = view.getWidth();
        }
        view.offsetLeftAndRight(swipeFlag);
        // Also make the alpha 0 to fully hide the view.
        view.setAlpha(0.0f);
        // When b is set, hideView finishes the dismissal and reports it to its target.
        MultiPurposeHandler multiPurposeHandler = ((SwipeDismissBehavior) target).b;
        if (multiPurposeHandler != null) {
            multiPurposeHandler.hideView(view);
        }

        return true;
    }

    @Override
    public final int getCollapsedPadding2() {
        return ((ExtendedFloatingActionButton) target).getCollapsedPadding();
    }

    @Override
    public final void i(ConnectionStatus status) {
        // Status code 0 requests the remote service with the client's scopes. Any other status is
        // passed on only when a listener is returned for this client.
        if (status.statusCode == 0) {
            com.google.android.gms.common.internal.f_2 client = (com.google.android.gms.common.internal.f_2) target;
            client.getRemoteService(null, client.getScopes());
            return;
        }
        if (com.google.android.gms.common.internal.f_2.zzc((com.google.android.gms.common.internal.f_2) target) != null) {
            com.google.android.gms.common.internal.f_2.zzc((com.google.android.gms.common.internal.f_2) target).e(status);
        }
    }

    /**
     * The width is the collapsed size, the same value as the height, so the collapsed button is
     * square.
     */
    @Override
    public final int getCollapsedWidth() {
        return ((ExtendedFloatingActionButton) target).getCollapsedSize();
    }

    @Override
    public final void logEvent(String name, int code, Throwable error, byte[] data, Map values) {
        ((UploadReceiver) target).handleResponse(name, code, error, data, values);
    }

    @Override
    public final Object toInputStream(byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public final boolean encode(Object data, File file, EncodeOptions options) {
        InputStream stream = (InputStream) data;
        // A 64 KiB buffer is borrowed from the pool. The finally block returns it on every path,
        // including failures.
        byte[] buffer = (byte[]) ((ByteArrayPool) target).get(65536, byte[].class);
        boolean success = false;
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            int read;
            while ((read = stream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
            ((ByteArrayPool) target).put(buffer);
        }
        return success;
    }

    @Override
    public final ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(getCollapsedWidth(), getCollapsedSize2());
    }

    public final void hideView(View view) {
        // Setting visibility to 8 (View.GONE) only happens when the view is still attached. The
        // callback is always told with 0.
        if (view.getParent() != null)
            view.setVisibility(8);

        ((DismissCallback) target).onDismissed(0);
    }

    @Override
    public final void onFailure(Exception exception) {
        // Only AuthException triggers a retry. Other failures are ignored here.
        if (exception instanceof AuthException) {
            Logger logger = TokenRefresher.logger;
            logger.debug("Failure to refresh token; scheduling refresh after failure");
            TokenRefresher refresher = ((RefreshTask) target).refresher;
            int delay = (int) refresher.delaySeconds;
            // Known delays double up to 960 seconds; anything else restarts at 30.
            refresher.delaySeconds = delay != 30 && delay != 60 && delay != 120 && delay != 240 && delay != 480
                    ? (delay != 960 ? 30L : 960L)
                    : 2L * refresher.delaySeconds;
            refresher.nextRefreshAt = System.currentTimeMillis() + (refresher.delaySeconds * 1000);
            logger.debug(ErrorLogger.join("Scheduling refresh for ", refresher.nextRefreshAt));
            refresher.handler.postDelayed(refresher.refreshRunnable, refresher.delaySeconds * 1000);
        }
    }

    @Override
    public final int getCollapsedPaddingEnd() {
        return ((ExtendedFloatingActionButton) target).getCollapsedPadding();
    }

    public final void showWithAnimation() {
        FadeController controller = (FadeController) target;
        // The hide animation is cancelled first so it cannot undo the show. The show only runs
        // when the view is INVISIBLE (4); a GONE or VISIBLE view is left alone.
        controller.hideAnimator.cancel();
        View view = controller.view;
        if (view.getVisibility() == 4) {
            view.setVisibility(0);
            controller.prepare();
            controller.showAnimator.start();
        }
    }

    @Override
    public final Object then(Task task) {
        switch (kind) {
            // Kind 27 adds the App Check token to the URI as the fragment "fac=<token>". When the
            // token task fails, the URI is returned unchanged.
            case 27:
                Uri uri = (Uri) target;
                RecaptchaSession session = RecaptchaActivity.c;
                Uri.Builder builder = uri.buildUpon();
                if (task.isSuccessful()) {
                    TokenResult result = (TokenResult) task.getResult();
                    // The token is still used when an error is reported with it.
                    if (result.error != null) {
                        Log.w("RecaptchaActivity", "Error getting App Check token; using placeholder token instead. Error: ".concat(String.valueOf(result.error)));
                    }
                    builder.fragment("fac=" + result.token);
                } else {
                    Log.e("RecaptchaActivity", "Unexpected error getting App Check token: " + task.getException().getMessage());
                }
                return builder.build();
            default:
                // On success the reCAPTCHA action runs on the client. A RecaptchaConfigException
                // is turned into an empty-string result so the flow continues, and any other error
                // is passed on as a failed task.
                if (task.isSuccessful()) {
                    return ((RecaptchaTasksClient) task.getResult()).executeTask((RecaptchaAction) target);
                }

                Exception exception = task.getException();
                Checks.check(exception);
                if (!(exception instanceof RecaptchaConfigException)) {
                    return Tasks.forException(exception);
                }
                if (Log.isLoggable("RecaptchaHandler", 4)) {
                    Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - " + exception.getMessage());
                }
                return Tasks.forResult("");
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            // Kind 17 writes the format that parse reads: "1" followed by one source code per
            // consent type, with UNSET for types that have no entry.
            case 17:
                StringBuilder builder = new StringBuilder("1");
                for (ConsentType consentType : ConsentType.values()) {
                    ConsentSource consentSource = (ConsentSource) ((EnumMap) target).get(consentType);
                    if (consentSource == null) {
                        consentSource = ConsentSource.UNSET;
                    }
                    builder.append(consentSource.code);
                }
                return builder.toString();
            default:
                return super.toString();
        }
    }

    public final void setConsentFromCode(ConsentType consentType, int gtmEventCode) {
        ConsentSource consentSource = ConsentSource.UNSET;
        // -10 maps to MANIFEST, -20 and 0 to API, and 30 to INITIALIZATION. Any other code stores
        // UNSET and overwrites the existing entry.
        switch (gtmEventCode) {
            case -10:
                consentSource = ConsentSource.MANIFEST;
                break;
            case -20:
            case 0:
                consentSource = ConsentSource.API;
                break;
            case 30:
                consentSource = ConsentSource.INITIALIZATION;
                break;
        }

        ((EnumMap) target).put(consentType, consentSource);
    }

    public final void setConsent(ConsentType consentType, ConsentSource consentSource) {
        ((EnumMap) target).put(consentType, consentSource);
    }

    @Override
    public final void zza(zzs level, String message, List params, boolean isFirstDailyEvent, boolean shouldLog) {
        LogWriter writer;
        // Levels not listed here log at info. For WARN and ERROR, a first daily event goes to the
        // primary writer, and otherwise shouldLog chooses between the plain writer and the
        // secondary one.
        switch (level) {
            case DEBUG:
                writer = ((MeasurementHost) target).getLogger().debug;
                break;
            default:
                writer = ((MeasurementHost) target).getLogger().info;
                break;
            case WARN:
                if (isFirstDailyEvent) {
                    writer = ((MeasurementHost) target).getLogger().warnPrimary;
                    break;
                }
                if (!shouldLog) {
                    writer = ((MeasurementHost) target).getLogger().warnSecondary;
                    break;
                } else {
                    writer = ((MeasurementHost) target).getLogger().warn;
                    break;
                }
            case ERROR:
                if (isFirstDailyEvent) {
                    writer = ((MeasurementHost) target).getLogger().errorPrimary;
                    break;
                }
                if (!shouldLog) {
                    writer = ((MeasurementHost) target).getLogger().errorSecondary;
                    break;
                } else {
                    writer = ((MeasurementHost) target).getLogger().error;
                    break;
                }
            case VERBOSE:
                writer = ((MeasurementHost) target).getLogger().verbose;
                break;
        }

        // One to three parameters are passed through individually. With none, or more than three,
        // only the message is logged and the parameters are dropped.
        int size = params.size();
        if (size != 1) {
            if (size == 2) {
                writer.log(message, params.get(0), params.get(1));
            } else if (size != 3) {
                writer.log(message);
            } else {
                writer.log(message, params.get(0), params.get(1), params.get(2));
            }
        } else {
            writer.log(message, params.get(0));
        }
    }
}
