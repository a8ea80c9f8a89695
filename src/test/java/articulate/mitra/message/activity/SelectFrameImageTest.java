package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The frame screen lays a contact-card frame filled from the letterhead over the image, and
 * Next shares the framed picture as greeting.jpg; the window is secure.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectFrameImageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        TestDb.exec("UPDATE Letterhead SET Name=?, MobileNumber=?, EmailId=?, Address=?",
                "Asha Traders", "9876543210", "asha@example.com", "MG Road, Pune");
        TestDb.exec("UPDATE USERDATA SET USERNAME = ?, MOBILENO = ?", "Asha Rao", "9000000001");
        // Picasso learns its context from its provider, which the app's manifest declares.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private String image() throws Exception {
        File file = new File(context.getCacheDir(), "festival.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    @Test
    public void chosenFrameShowsTheLetterheadAndNextSharesGreetingJpg() throws Exception {
        Intent intent = new Intent(context, Select_frame_Image.class).putExtra("path", image())
                .putExtra("category", "Diwali").putExtra("description", "Diwali").putExtra("detail", "Diwali");
        Select_frame_Image screen = Robolectric.buildActivity(Select_frame_Image.class, intent).setup().get();
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertEquals("Asha Rao - 9000000001", ((TextView) screen.findViewById(R.id.watermarktext)).getText().toString());

        // Tapping the second thumbnail lays out that frame for frame type 1.
        screen.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        screen.recyclerView.layout(0, 0, 1080, 300);
        screen.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.frameType);
        assertEquals("Asha Traders", screen.nameText.getText().toString());
        assertEquals("9876543210", screen.phoneText.getText().toString());
        assertEquals("asha@example.com", screen.emailText.getText().toString());
        assertEquals("MG Road, Pune", screen.locationText.getText().toString());

        screen.nextButton.performClick();

        PortraitImageGreetingTest.assertSharesJpg(screen, "greeting.jpg", screen.rootLayout.getWidth());
    }
}
