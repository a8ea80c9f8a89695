package articulate.mitra.message.activity.Zalderia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import articulate.mitra.message.TestDb;
import articulate.mitra.message.model.Constant;

import backend.BackendStub;
import backend.WebsiteEndpoints;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

/**
 * Test support for the mini-website screens: the app database with a signed-in user, the backend
 * stand-in on a free port with the app's preferences pointing at it, and waiting for replies.
 */
final class Site {
    static final String TOKEN_ID = "TOKEN-7";
    static final String MOBILE = "9876543210";
    // A 1x1 PNG, the picture the crop screen hands back.
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";

    final BackendStub stub;
    final String url;

    Site() throws Exception {
        TestDb.create();
        TestDb.exec("UPDATE USERDATA SET MOBILENO = ?, DEVICEID = ?", MOBILE, "DEVICE-1");
        TestDb.exec("UPDATE Letterhead SET Name=?, MobileNumber=?", "Asha Traders", MOBILE);
        Robolectric.setupContentProvider(PicassoProvider.class);
        File files = Files.createTempDirectory("website-files").toFile();
        stub = BackendStub.withAllEndpoints(files).start(0);
        url = stub.baseUrl();
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).edit()
                .putString(Constant.url, url)
                .putString(Constant.url_controller_1, "")
                .putString(Constant.url_id2, TOKEN_ID)
                .putString(Constant.access_token, "ACCESS-1")
                .commit();
    }


    void stop() {
        stub.stop();
    }

    WebsiteEndpoints website() {
        return WebsiteEndpoints.of(stub);
    }

    /** What GetEProfile now answers for the user (asked by the test, not counted by sent). */
    JsonObject profile() throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                new java.net.URL(url + "GetEProfile?TokenId=" + TOKEN_ID).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("X-Test", "1");
        try (java.io.InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
        }
    }

    /** How many requests the app (not this class) has sent to this endpoint. */
    int sent(String path) {
        synchronized (stub.received) {
            return (int) stub.received.stream().filter(r -> r.path.equals(path) && r.header("X-Test") == null).count();
        }
    }

    /** Runs the main looper until the condition holds (replies arrive on an OkHttp thread). */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until every request sent so far has been answered and its callback has run. */
    void settle(String path, int count) throws InterruptedException {
        until(() -> sent(path) >= count);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The crop screen's result: a picture handed back as the intent's data. */
    static Intent croppedPicture() {
        Uri uri = Uri.parse("content://articulate.mitra.message.test/crop/" + System.nanoTime());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(Base64.getDecoder().decode(PNG)));
        return new Intent().setData(uri);
    }

    static File stored(Site site, String name) {
        return new File(new File(site.stub.files, "miniwebsite"), name);
    }

    static <T extends Activity> Intent next(T activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
