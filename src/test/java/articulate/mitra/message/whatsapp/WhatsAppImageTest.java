package articulate.mitra.message.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import articulate.mitra.message.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Browse the sample images and send the one shown to WhatsApp. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppImageTest {

    @Test
    public void nextImageIsSentToWhatsApp() {
        WhatsAppImage.currentIndex = 0;
        WhatsAppImage screen = Robolectric.buildActivity(WhatsAppImage.class).setup().get();
        // The previous and next arrows show on the white screen.
        for (int arrow : new int[]{R.id.img_back, R.id.img_next}) {
            Bitmap art = ((BitmapDrawable) ((ImageView) screen.findViewById(arrow)).getDrawable()).getBitmap();
            assertTrue(Color.luminance(art.getPixel(art.getWidth() / 2, art.getHeight() / 2)) < 0.5f);
        }
        screen.findViewById(R.id.img_next).performClick();
        assertEquals(1, WhatsAppImage.currentIndex);

        screen.findViewById(R.id.btn_send).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(image);
        assertEquals(WhatsAppImage.customerIdText.getText() + ".png", image.getLastPathSegment());
    }
}
