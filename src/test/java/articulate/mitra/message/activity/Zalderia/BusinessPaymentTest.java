package articulate.mitra.message.activity.Zalderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.ImageCropingView;
import articulate.mitra.message.model.Constant;

/** Payment numbers and QR pictures are saved through SavePayment and shown again from GetEProfile. */
@RunWith(RobolectricTestRunner.class)
public class BusinessPaymentTest {
    private Site site;

    @Before
    public void setUp() throws Exception {
        site = new Site();
    }

    @After
    public void tearDown() {
        site.stop();
    }

    @Test
    public void paymentDetailsAreSavedAndShownAgain() throws Exception {
        Business_payment payment = Robolectric.buildActivity(Business_payment.class).setup().get();
        site.settle("GetEProfile", 1);
        payment.findViewById(R.id.image_paytm).performClick();
        Site.next(payment);
        payment.onActivityResult(Constant.PICK_IMAGE_REQUEST, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(ImageCropingView.class.getName(), Site.next(payment).getComponent().getClassName());
        payment.onActivityResult(0, Activity.RESULT_OK, Site.croppedPicture());
        payment.paytmEdit.setText("9876543210");
        payment.googlePayEdit.setText("asha@okaxis");
        payment.findViewById(R.id.save).performClick();
        site.settle("SavePayment", 1);
        site.settle("GetEProfile", 2);

        JsonObject saved = site.profile().getAsJsonArray("Data").get(0).getAsJsonObject();
        assertEquals("9876543210", saved.get("Paytm").getAsString());
        assertEquals("asha@okaxis", saved.get("GooglePay").getAsString());
        assertTrue(Site.stored(site, saved.get("PaytmImg").getAsString()).isFile());

        Business_payment again = Robolectric.buildActivity(Business_payment.class).setup().get();
        site.settle("GetEProfile", 3);
        assertEquals("asha@okaxis", again.googlePayEdit.getText().toString());
    }
}
