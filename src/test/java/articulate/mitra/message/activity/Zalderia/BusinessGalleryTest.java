package articulate.mitra.message.activity.Zalderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import articulate.mitra.message.R;

/** A portfolio picture is uploaded through SaveGallery, listed from GetEProfile and deleted through DeleteGallery. */
@RunWith(RobolectricTestRunner.class)
public class BusinessGalleryTest {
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
    public void pictureIsUploadedListedAndDeleted() throws Exception {
        Business_Gallery_portfolio gallery = Robolectric.buildActivity(Business_Gallery_portfolio.class).setup().get();
        site.settle("GetEProfile", 1);
        gallery.onActivityResult(0, Activity.RESULT_OK, Site.croppedPicture());
        site.settle("SaveGallery", 1);
        String image = site.profile().getAsJsonArray("Data3").get(0).getAsJsonObject().get("Img").getAsString();
        assertTrue(Site.stored(site, image).isFile());

        gallery.findViewById(R.id.refresh).performClick();
        site.settle("GetEProfile", 2);
        assertEquals(1, gallery.gridView.getAdapter().getCount());

        View cell = gallery.adapter.getView(0, null, gallery.gridView);
        cell.findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        site.settle("DeleteGallery", 1);
        Site.until(() -> gallery.adapter.getCount() == 0);
        assertEquals(0, site.profile().getAsJsonArray("Data3").size());
        assertEquals(0, gallery.adapter.getCount());
    }
}
