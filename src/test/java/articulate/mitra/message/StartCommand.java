package articulate.mitra.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.BackendStub;

/**
 * The start command (README): starts the program the way Android does, under Robolectric. It runs
 * the backend stand-in on 127.0.0.1, installs the app with its manifest's permissions granted,
 * sends the manifest's MAIN/LAUNCHER intent, then follows every screen the app starts, reporting
 * each and saving a picture of it under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {
    private static final int STEPS = 10;
    private static final long SETTLE_MS = 8000;

    @Test
    public void start() throws Exception {
        BackendStub backend = BackendStub.withAllEndpoints(new File("target/start/backend-files"))
                .start(BackendStub.DEFAULT_PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            shadowOf(app).grantPermissions(info.requestedPermissions);
            // A phone always has a device id; Robolectric's settings start without one.
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f2a3b4c5d6e7f");
            new File("/data/data/articulate.mitra.message/databases").mkdirs();

            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            Intent intent = launcher.setClassName(app, found.get(0).activityInfo.name);
            File pictures = new File("target/start");
            pictures.mkdirs();
            for (int step = 1; step <= STEPS && intent != null; step++) {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
                Activity activity = controller.get();
                intent = settle(activity);
                File picture = new File(pictures, "step" + step + "-" + screen.getSimpleName() + ".png");
                save(activity, picture);
                System.out.println("START step " + step + ": " + screen.getName() + " on screen, picture " + picture);
                if (intent == null) {
                    System.out.println("START " + screen.getSimpleName() + " stays on screen");
                }
            }
        } finally {
            backend.stop();
        }
    }

    /** Runs the main looper while the screen's background work answers; returns the next screen it starts. */
    private static Intent settle(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + SETTLE_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
