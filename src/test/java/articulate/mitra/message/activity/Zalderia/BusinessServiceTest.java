package articulate.mitra.message.activity.Zalderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import articulate.mitra.message.R;
import articulate.mitra.message.model.Constant;

/** A service is added through SaveServices, listed from GetEProfile and deleted through DeleteService. */
@RunWith(RobolectricTestRunner.class)
public class BusinessServiceTest {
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
    public void serviceIsAddedListedAndDeleted() throws Exception {
        Business_Service_add_new add = Robolectric.buildActivity(Business_Service_add_new.class).setup().get();
        add.onActivityResult(0, Activity.RESULT_OK, Site.croppedPicture());
        add.nameEdit.setText("Wedding cards");
        add.descriptionEdit.setText("Printed, 100 a pack");
        add.priceEdit.setText("500");
        add.offerPriceEdit.setText("450");
        add.findViewById(R.id.save).performClick();
        site.settle("SaveServices", 1);
        assertEquals("SERVICE SAVED SUCCESSFULLY", ShadowToast.getTextOfLatestToast());
        JsonObject saved = site.profile().getAsJsonArray("Data1").get(0).getAsJsonObject();
        assertEquals("450", saved.get("OfferPrice").getAsString());
        assertTrue(Site.stored(site, saved.get("Img").getAsString()).isFile());

        // The pictures are fetched from the stand-in's file host.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).edit()
                .putString(Constant.link33, site.url + "files/").commit();
        Business_Service list = Robolectric.buildActivity(Business_Service.class).setup().get();
        site.settle("GetEProfile", 1);
        RecyclerView.Adapter adapter = list.recyclerView.getAdapter();
        assertEquals(1, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list.recyclerView, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("Name : Wedding cards", ((TextView) row.itemView.findViewById(R.id.servicename)).getText().toString());

        // The row's edit opens the form with the service; saving it changes that service.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1000, 2000);
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit).performClick();
        Business_Service_add_new edit = Robolectric.buildActivity(Business_Service_add_new.class, Site.next(list)).setup().get();
        Site.until(() -> edit.encodedImage != null);
        edit.priceEdit.setText("550");
        edit.findViewById(R.id.save).performClick();
        site.settle("SaveServices", 2);
        JsonArray services = site.profile().getAsJsonArray("Data1");
        assertEquals(1, services.size());
        assertEquals("550", services.get(0).getAsJsonObject().get("Price").getAsString());

        row.itemView.findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        site.settle("DeleteService", 1);
        Site.until(() -> adapter.getItemCount() == 0);
        assertEquals(0, site.profile().getAsJsonArray("Data1").size());
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void serviceWithoutPictureIsRefused() throws Exception {
        Business_Service_add_new add = Robolectric.buildActivity(Business_Service_add_new.class).setup().get();
        add.nameEdit.setText("Wedding cards");
        add.findViewById(R.id.save).performClick();
        Site.until(() -> false);

        assertEquals("Image is not Set", ShadowToast.getTextOfLatestToast());
        assertEquals(0, site.sent("SaveServices"));
    }
}
