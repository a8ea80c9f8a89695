package articulate.mitra.message.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import articulate.mitra.message.R;
import articulate.mitra.message.model.Constant;
import backend.BackendStub;

/** Test support of the home area: the backend stand-in, a signed-in session, waiting. */
final class HomeTestSupport {
    static final String TOKEN_ID = "T-home";

    private HomeTestSupport() {
    }

    /** The stand-in with every area's endpoints on the port the app's backend_url names. */
    static BackendStub startBackend() throws Exception {
        File files = Files.createTempDirectory("backend-files").toFile();
        return BackendStub.withAllEndpoints(files).start(BackendStub.DEFAULT_PORT);
    }

    /** The preferences a signed-in app holds: server links, access token and token id. */
    static SharedPreferences signIn(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        prefs.edit()
                .putString(Constant.url, context.getString(R.string.backend_url))
                .putString(Constant.url_controller_1, "")
                .putString(Constant.access_token, "access-home")
                .putString(Constant.url_id2, TOKEN_ID)
                .commit();
        return prefs;
    }

    /** Runs the main looper until the condition holds (background calls post their results there). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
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
