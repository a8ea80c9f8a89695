package articulate.mitra.message.activity.Zalderia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;

/** The mini website is shown from the stored address plus the user's mobile number, and shared. */
@RunWith(RobolectricTestRunner.class)
public class BusinessMiniwebsiteTest {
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
    public void siteIsLoadedAndShared() {
        Business_miniwebsite screen = Robolectric.buildActivity(Business_miniwebsite.class).setup().get();
        assertEquals(site.url + Site.MOBILE, shadowOf(screen.webView).getLastLoadedUrl());

        screen.findViewById(R.id.share).performClick();
        Intent chooser = Site.next(screen);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(site.url + Site.MOBILE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void numberMissingFromUserDataFallsBackToLetterhead() {
        TestDb.exec("UPDATE USERDATA SET MOBILENO = ?", "null");
        TestDb.exec("UPDATE Letterhead SET MobileNumber = ?", "9123456780");
        Business_miniwebsite screen = Robolectric.buildActivity(Business_miniwebsite.class).setup().get();
        assertEquals(site.url + "9123456780", shadowOf(screen.webView).getLastLoadedUrl());
    }
}
