package articulate.mitra.message.activity.Zalderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.GreetingsHome;
import articulate.mitra.message.model.Business_Banner_model;

/** A banner is uploaded through SaveBanner, listed from GetEProfile and deleted through DeleteGallery. */
@RunWith(RobolectricTestRunner.class)
public class BuisnessBannerTest {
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
    public void bannerIsUploadedListedAndDeleted() throws Exception {
        Buisness_Banner banner = Robolectric.buildActivity(Buisness_Banner.class).setup().get();
        site.settle("GetEProfile", 1);
        banner.onActivityResult(0, Activity.RESULT_OK, Site.croppedPicture());
        site.settle("SaveBanner", 1);
        assertEquals(1, banner.items.size());
        String image = site.profile().getAsJsonArray("Data2").get(0).getAsJsonObject().get("Img").getAsString();
        assertTrue(Site.stored(site, image).isFile());

        banner.findViewById(R.id.refresh).performClick();
        site.settle("GetEProfile", 2);
        assertEquals("banner", ((Business_Banner_model) banner.items.get(0)).getCategory());

        RecyclerView.ViewHolder row = banner.adapter.onCreateViewHolder(banner.recyclerView, 0);
        banner.adapter.onBindViewHolder(row, 0);
        row.itemView.findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        site.settle("DeleteGallery", 1);
        Site.until(() -> banner.items.isEmpty());
        assertEquals(0, site.profile().getAsJsonArray("Data2").size());
        assertEquals(0, banner.items.size());
        assertFalse(Site.stored(site, image).exists());
    }

    @Test
    public void onlineChoiceOpensTheGreetingGalleryForABanner() throws Exception {
        Buisness_Banner banner = Robolectric.buildActivity(Buisness_Banner.class).setup().get();
        site.settle("GetEProfile", 1);
        banner.findViewById(R.id.btn_save).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Site.until(() -> false);

        Intent next = Site.next(banner);
        assertEquals(GreetingsHome.class.getName(), next.getComponent().getClassName());
        assertEquals("online", next.getStringExtra("type"));
        assertEquals("banner", next.getStringExtra("uploadtype"));
    }
}
