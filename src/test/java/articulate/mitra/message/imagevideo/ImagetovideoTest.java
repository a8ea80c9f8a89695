package articulate.mitra.message.imagevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;
import movie.MovieEncoder;
import movie.TransitionType;

/** Picked photos, a filter and a transition become an MP4 in the app's video folder. */
@RunWith(RobolectricTestRunner.class)
public class ImagetovideoTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<Imagetovideo> controller;

    /** Leaving the screen pauses the encoder, which ends its preview thread. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** A small PNG in the cache dir, as a gallery pick hands it over. */
    private Uri photo(String name, int color) throws Exception {
        File file = new File(context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static File[] videos(Context context) {
        File[] files = CommonHelper.getVideoFolder(context).listFiles((dir, name) -> name.startsWith("photo_movie_"));
        return files == null ? new File[0] : files;
    }

    @Test
    public void pickedPhotosWithFilterAndTransitionAreSavedAsVideo() throws Exception {
        for (File old : videos(context)) old.delete();
        controller = Robolectric.buildActivity(Imagetovideo.class).setup();
        Imagetovideo screen = controller.get();
        screen.findViewById(R.id.movie_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(230, pick.requestCode);
        Uri first = photo("first.png", 0xffff0000);
        Uri second = photo("second.png", 0xff0000ff);
        ClipData clip = ClipData.newRawUri("photos", first);
        clip.addItem(new ClipData.Item(second));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, picked);

        assertEquals(View.GONE, screen.addButton.getVisibility());
        assertEquals(Arrays.asList(first.getPath(), second.getPath()), screen.state.pickedImages);
        MovieEncoder encoder = (MovieEncoder) screen.state.encoder;
        assertEquals(2 * MovieEncoder.PHOTO_FRAMES, encoder.getFrameCount());

        // B/W from the filter panel, Window from the transition panel.
        screen.bottomView.filterButton.performClick();
        screen.filterView.itemLayout.getChildAt(1).performClick();
        screen.bottomView.transferButton.performClick();
        screen.transferView.itemLayout.getChildAt(2).performClick();
        assertEquals(3, encoder.filterType);
        assertEquals(TransitionType.WINDOW, encoder.transition);

        screen.bottomView.nextButton.performClick();
        long end = System.currentTimeMillis() + 60000;
        while ((encoder.saving || ShadowToast.getLatestToast() == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        File video = encoder.lastVideo;
        assertEquals("Video saved: " + video.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(video), Arrays.asList(videos(context)));
        assertTrue(video.getName().endsWith(".mp4"));
        // Robolectric's stand-in codec passes the first 512 bytes (its buffer size) of each frame
        // on, and its muxer writes the samples as they come: one sample per frame of both photos.
        assertEquals(2 * MovieEncoder.PHOTO_FRAMES * 512L, video.length());
    }

    @Test
    public void saveWithoutPickedPhotosOnlyAsksForPhotos() {
        for (File old : videos(context)) old.delete();
        controller = Robolectric.buildActivity(Imagetovideo.class).setup();
        Imagetovideo screen = controller.get();
        screen.bottomView.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("please select photos", ShadowToast.getTextOfLatestToast());
        assertFalse(((MovieEncoder) screen.state.encoder).saving);
        assertNull(((MovieEncoder) screen.state.encoder).lastVideo);
        assertEquals(0, videos(context).length);
    }
}
