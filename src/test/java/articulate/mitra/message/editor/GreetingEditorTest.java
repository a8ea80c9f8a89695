package articulate.mitra.message.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RadioGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.media.dummy.DummyMediaHelper;
import articulate.mitra.message.DeviceKeyStore;
import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.activity.Checkout_Page;
import articulate.mitra.message.activity.Home_new;
import articulate.mitra.message.activity.StartupTestSupport;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.GreetingsImagesListView;
import backend.BackendStub;

/**
 * The greeting editor, opened as the gallery tap opens it (createIntent) or as the
 * splash opens it, with the licence gate in force.
 */
@RunWith(RobolectricTestRunner.class)
public class GreetingEditorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStub backend;
    private org.robolectric.android.controller.ActivityController<GreetingEditorActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    @After
    public void tearDown() {
        // Destroying the editor stops its loader, so nothing of this test reaches the next one's
        // database.
        if (controller != null) controller.destroy();
        if (backend != null) backend.stop();
    }

    /** The licence rows: daysLeft days from today (negative: already expired). */
    private static void licence(int daysLeft) {
        String expiry = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(new Date(System.currentTimeMillis() + daysLeft * 86400000L));
        TestDb.exec("UPDATE LICENSE SET EXPIREON = ?, LASTSEEN = '0'", expiry);
        TestDb.exec("UPDATE USERDATA SET MOBILENO = ?, USERNAME = ?", "9876543210", "Asha Traders");
    }

    private File png() throws Exception {
        File file = new File(context.getCacheDir(), "greeting.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 80, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A local 720x1280 "video": its bytes, with the size the metadata reader reports. */
    private Uri video(byte[] bytes) throws Exception {
        File video = new File(context.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), bytes);
        Uri uri = Uri.fromFile(video);
        DataSource source = DataSource.toDataSource(context, uri);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        return uri;
    }

    /** Runs the main looper, moving the clock on, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GreetingEditorActivity open(Intent intent) {
        controller = Robolectric.buildActivity(GreetingEditorActivity.class, intent).setup();
        return controller.get();
    }

    /** As the splash (or a push) opens it: no image, so today's random post cards are loaded. */
    private Intent fromSplash() {
        return new Intent(context, GreetingEditorActivity.class)
                .putExtra("Mobile", "9876543210").putExtra("isdirect", true).putExtra("issplash", true);
    }

    @Test
    public void galleryTapOpensTheImageAndSharesItAsPng() throws Exception {
        licence(30);
        GreetingEditorActivity editor = open(GreetingEditorActivity.createIntent(context,
                Uri.fromFile(png()).toString(), null, new GreetingsImagesListView()));
        waitFor(() -> editor.greetingBitmap != null);
        assertEquals(400, editor.mediaWidth);

        editor.shareButton.performClick();
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        File[] shared = editor.getExternalFilesDir("shared_greetings").listFiles();
        assertEquals(1, shared.length);
        assertTrue(shared[0].getName().startsWith("greeting_share_") && shared[0].getName().endsWith(".png"));
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(shared[0].getAbsolutePath());
        assertEquals(400, saved.getWidth());
    }

    @Test
    public void localVideoIsExportedAsMp4() throws Exception {
        licence(30);
        byte[] bytes = "not really a video, the transformer stand-in copies it".getBytes();
        Uri uri = video(bytes);
        Intent intent = GreetingEditorActivity.createIntent(context, "", null, new GreetingsImagesListView())
                .putExtra("greeting_editor_video_uri", uri.toString());
        GreetingEditorActivity editor = open(intent);
        waitFor(() -> editor.editMode == 2 && editor.videoUri != null);
        assertEquals(720, editor.mediaWidth);

        editor.shareButton.performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Video saved to "));
        File dir = new File(editor.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Greetings");
        File[] exported = dir.listFiles();
        assertEquals(1, exported.length);
        assertTrue(exported[0].getName().endsWith(".mp4"));
        assertArrayEquals(bytes, Files.readAllBytes(exported[0].toPath()));
        assertFalse(editor.exporting);
    }

    @Test
    public void aLocalVideoOfThePassedListIsShown() throws Exception {
        licence(30);
        Uri uri = video(new byte[] {1, 2, 3});
        String list = "[{\"ImgId\":\"v1\",\"type\":\"Video\",\"VideoUrl\":\"" + uri + "\"}]";
        Intent intent = new Intent(context, GreetingEditorActivity.class)
                .putExtra("greeting_editor_image_list_json", list);
        GreetingEditorActivity editor = open(intent);
        // The video's size is read on a worker thread; its result must still count as current.
        waitFor(() -> editor.editMode == 2);
        assertEquals(uri, editor.videoUri);
        assertEquals("v1", editor.imageDetail.getImgId());
        assertEquals(0, editor.selectedImageIndex);
        assertFalse(editor.loadingImage);
    }

    @Test
    public void randomPostCardsComeFromTheServer() throws Exception {
        licence(30);
        DeviceKeyStore.install();
        backend = StartupTestSupport.startBackend();
        // The server links as the app stores them itself.
        new DummyMediaHelper(context);
        context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).edit()
                .putString(Constant.access_token, "access-1").commit();
        GreetingEditorActivity editor = open(fromSplash());
        waitFor(() -> !editor.greetingImages.isEmpty() && editor.greetingBitmap != null);

        BackendStub.Request request;
        synchronized (backend.received) {
            request = backend.received.stream().filter(r -> r.path.endsWith("GetImgRandomPostCard")).findFirst().get();
        }
        assertEquals("Bearer access-1", request.header("Authorization"));
        assertEquals(editor.greetingImages.size(), editor.greetingImagesAdapter.getItemCount());
        // The first card is shown: fetched from the stand-in's file host.
        assertEquals(0, editor.selectedImageIndex);
        assertEquals(editor.greetingImages.get(0).getImgId(), editor.imageDetail.getImgId());
        DeviceKeyStore.uninstall();
    }

    @Test
    public void backFromTheSplashGoesHomeWithTheMobile() throws Exception {
        licence(30);
        GreetingEditorActivity editor = open(fromSplash());
        editor.getOnBackPressedDispatcher().onBackPressed();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Home_new.class.getName(), next.getComponent().getClassName());
        assertEquals("9876543210", next.getStringExtra("mobile"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backFromTheSplashAfterTheLicenceRanOutGoesToCheckout() throws Exception {
        licence(30);
        GreetingEditorActivity editor = open(fromSplash());
        licence(-1);
        editor.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Checkout_Page.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void noLicenceDaysLeftSendsTheUserToCheckout() throws Exception {
        licence(-1);
        GreetingEditorActivity editor = open(GreetingEditorActivity.createIntent(context,
                Uri.fromFile(png()).toString(), null, new GreetingsImagesListView()));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Checkout_Page.class.getName(), next.getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aDraggedLogoKeepsItsNewPlace() throws Exception {
        // The user picks a logo, floats it and drags it 100 px down: the editor keeps the new centre.
        licence(30);
        GreetingEditorActivity editor = open(GreetingEditorActivity.createIntent(context,
                Uri.fromFile(png()).toString(), null, new GreetingsImagesListView()));
        waitFor(() -> editor.greetingBitmap != null);
        editor.logoButton.performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        editor.logoButton.performClick();
        Dialog logoDialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) logoDialog.findViewById(R.id.radioLogoMode)).check(R.id.radioLogoFloating);
        logoDialog.findViewById(R.id.btnLogoApply).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        FrameLayout host = editor.floatingElementsHost;
        for (int pass = 0; pass < 2; pass++) {
            host.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY));
            host.layout(0, 0, 1000, 1000);
            editor.floatingElementsController.layoutLogo();
        }
        FrameLayout holder = editor.floatingBusinessLogoHolder;
        float half = holder.getWidth() / 2f;
        float centerY = holder.getY() + half;
        holder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, half, half, 0));
        holder.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, half, half + 100, 0));
        holder.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, half, half + 100, 0));

        assertEquals((centerY + 100) / 1000f, editor.editorState.getLogo().centerY, 0.001f);
    }
}
