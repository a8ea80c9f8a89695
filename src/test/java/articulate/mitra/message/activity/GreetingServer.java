package articulate.mitra.message.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import articulate.mitra.message.model.Constant;

import backend.BackendStub;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.BooleanSupplier;

/**
 * Test support for the greeting screens: the backend stand-in on a free port, with the preferences
 * the screens build their requests from pointing at it, and a wait that runs the main looper until
 * an answer has been handled.
 */
final class GreetingServer {
    static final String TOKEN_ID = "user-7";

    final BackendStub stub;

    GreetingServer(File files) throws Exception {
        stub = BackendStub.withAllEndpoints(files).start(0);
        // Picasso learns its context from its provider, which the app's manifest declares.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).edit()
                .putString(Constant.url, stub.baseUrl())
                .putString(Constant.url_controller_1, "")
                .putString(Constant.url_id2, TOKEN_ID)
                .putString(Constant.access_token, "token-7")
                .putString(Constant.link33, stub.baseUrl() + "files/")
                .commit();
    }


    /** Sends a request to the stand-in directly, as another device of the same user would. */
    String call(String pathAndQuery) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(stub.baseUrl() + pathAndQuery))
                .POST(HttpRequest.BodyPublishers.noBody()).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    /** The last request the stand-in received at path, or null. */
    BackendStub.Request last(String path) {
        synchronized (stub.received) {
            for (int i = stub.received.size() - 1; i >= 0; i--) {
                if (stub.received.get(i).path.equals(path)) return stub.received.get(i);
            }
        }
        return null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    void stop() {
        stub.stop();
    }
}
