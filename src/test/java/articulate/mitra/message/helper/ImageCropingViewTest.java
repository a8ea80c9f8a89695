package articulate.mitra.message.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.activity.Portrait_image_greeting;

/** A picked image goes through the crop screen and comes back to the caller as a file. */
@RunWith(RobolectricTestRunner.class)
public class ImageCropingViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestDb.create();
    }

    /** A picked gallery image, as a file the content resolver opens. */
    private Uri picked() throws Exception {
        File file = new File(context.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Opens the crop screen and runs the main looper until the decode thread has shown the image. */
    private static ImageCropingView open(Intent intent) throws InterruptedException {
        ImageCropingView crop = Robolectric.buildActivity(ImageCropingView.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (crop.busy && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertFalse("image still loading", crop.busy);
        return crop;
    }

    /** Taps Done and runs the main looper until the writer thread has handed the result back. */
    private static ShadowActivity done(ImageCropingView crop) throws InterruptedException {
        crop.findViewById(R.id.btnDone).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!crop.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return shadowOf(crop);
    }

    @Test
    public void profilePhotoPickedInTheGreetingEditorIsCroppedToPhotoPng() throws Exception {
        Portrait_image_greeting editor = Robolectric.buildActivity(Portrait_image_greeting.class).setup().get();
        Portrait_image_greeting.profileImage.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        Uri image = picked();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        Intent cropIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageCropingView.class.getName(), cropIntent.getComponent().getClassName());
        assertEquals(image, cropIntent.getData());

        ImageCropingView crop = open(cropIntent);
        assertTrue(crop.bitmap != null);
        ShadowActivity result = done(crop);

        File photo = new File(CommonHelper.getDownloadedDataDir(context), "photo.png");
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals(Uri.fromFile(photo), result.getResultIntent().getData());
        assertEquals(photo.getAbsolutePath(), result.getResultIntent().getStringExtra("crop_result_path"));
        assertTrue(photo.length() > 0);
    }
}
