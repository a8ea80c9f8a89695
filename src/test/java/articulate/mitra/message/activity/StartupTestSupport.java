package articulate.mitra.message.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.BindException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import articulate.mitra.message.model.Constant;
import backend.BackendStub;

/** Test support of the start-up area: a device as the app finds it, the backend stand-in, waiting. */
public final class StartupTestSupport {
    static final String ANDROID_ID = "a1b2c3d4e5f60718";
    static final String TOKEN_ID = "T-startup";

    private StartupTestSupport() {
    }

    /**
     * Every permission the launcher asks for granted, a network that is not a VPN, an ANDROID_ID,
     * and the app's signing certificate.
     */
    static Application device() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.grantPermissions(Splashactivity_new.mediaPermissions);
        shadowApp.grantPermissions(Splashactivity_new.basePermissions);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        signingCertificate();
        return app;
    }

    /** The app's signing certificate, which attestation reports. */
    static void signingCertificate() {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        SigningInfo signing = ReflectionHelpers.callConstructor(SigningInfo.class);
        shadowOf(signing).setSignatures(new Signature[]{new Signature("308201a2")});
        info.signingInfo = signing;
    }


    /**
     * The server settings the app keeps: the key its access token comes encrypted with (the
     * stand-in's) and its TokenId. The server links are written by the app itself.
     */
    static SharedPreferences configure(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        prefs.edit()
                .putString(Constant.url_id, BackendStub.DEFAULT_TOKEN_KEY)
                .putString(Constant.url_id2, TOKEN_ID)
                .commit();
        return prefs;
    }

    /** The stand-in with every area's endpoints on the port the app's backend_url names. */
    public static BackendStub startBackend() throws Exception {
        File files = Files.createTempDirectory("backend-files").toFile();
        // The leads area serves the PDF template; the download needs the file to be there.
        Files.write(new File(files, "Sample.pdf").toPath(), "%PDF-1.4\n%%EOF\n".getBytes());
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                return BackendStub.withAllEndpoints(files).start(BackendStub.DEFAULT_PORT);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(500);
            }
        }
    }

    /** Runs the main looper until the condition holds (background calls post their results there). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the stand-in received a request to the path. */
    static boolean received(BackendStub stub, String path) {
        synchronized (stub.received) {
            return stub.received.stream().anyMatch(r -> r.path.endsWith(path));
        }
    }
}
