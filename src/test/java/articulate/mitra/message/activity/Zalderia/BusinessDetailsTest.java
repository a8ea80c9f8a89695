package articulate.mitra.message.activity.Zalderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import articulate.mitra.message.R;

/** The business profile is saved through SaveEProfile and comes back in GetEProfile. */
@RunWith(RobolectricTestRunner.class)
public class BusinessDetailsTest {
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
    public void profileAndPhotoAreSavedAndShownAgain() throws Exception {
        Business_details details = Robolectric.buildActivity(Business_details.class).setup().get();
        site.settle("GetEProfile", 1);
        assertEquals(Site.MOBILE, details.mobileEdit.getText().toString());
        details.onActivityResult(0, Activity.RESULT_OK, Site.croppedPicture());
        details.designationEdit.setText("Owner");
        details.emailEdit.setText("asha@example.com");
        details.addressEdit.setText("12 Market Road");
        details.whatsappEdit.setText("9876500000");
        details.findViewById(R.id.save).performClick();
        site.settle("SaveEProfile", 1);

        JsonObject saved = site.profile().getAsJsonArray("Data").get(0).getAsJsonObject();
        assertEquals("Asha Traders", saved.get("Name").getAsString());
        assertEquals("Owner", saved.get("Designation").getAsString());
        assertEquals("9876500000", saved.get("WhatsApp").getAsString());
        assertTrue(Site.stored(site, saved.get("ProfileImg").getAsString()).isFile());

        Business_details again = Robolectric.buildActivity(Business_details.class).setup().get();
        site.settle("GetEProfile", 2);
        assertEquals("asha@example.com", again.emailEdit.getText().toString());
        assertEquals(saved.get("ProfileImg").getAsString(), again.profileImageName);
    }

    @Test
    public void emptyNameIsRefusedBeforeSending() throws Exception {
        Business_details details = Robolectric.buildActivity(Business_details.class).setup().get();
        site.settle("GetEProfile", 1);
        details.nameEdit.setText("");
        details.findViewById(R.id.save).performClick();
        site.settle("GetEProfile", 1);

        assertEquals("Name should not be empty!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, site.sent("SaveEProfile"));
    }
}
