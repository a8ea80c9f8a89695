package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.model.Business_category_model;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Choosing business categories is saved on the stand-in, and a sixth choice is refused. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCategoryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private GreetingServer server;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        server = new GreetingServer(folder.newFolder("files"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Business_category openWithCategories() throws Exception {
        Business_category screen = Robolectric.buildActivity(Business_category.class).setup().get();
        GreetingServer.waitFor(() -> screen.categoryGrid.getAdapter() != null
                && screen.categoryGrid.getAdapter().getCount() > 0);
        return screen;
    }

    private static void tapCard(Business_category screen, int position) {
        GridView grid = screen.categoryGrid;
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.card_view).performClick();
    }

    @Test
    public void tappedCategoryIsChosenAndSaved() throws Exception {
        Business_category screen = openWithCategories();
        assertEquals(6, screen.categoryGrid.getAdapter().getCount());

        tapCard(screen, 1);
        Business_category_model tapped = (Business_category_model) screen.categoryGrid.getAdapter().getItem(1);
        GreetingServer.waitFor(tapped::isStatus);

        assertEquals("2", server.last("ManageBusinessCategory").query.get("catid"));
        assertEquals("add", server.last("ManageBusinessCategory").query.get("op"));
        assertTrue(server.call("GetBusinessCategorySelected?TokenId=" + GreetingServer.TOKEN_ID).contains("\"CId\":\"2\""));
    }

    @Test
    public void sixthCategoryIsRefusedAndStaysUnchosen() throws Exception {
        for (int id = 1; id <= 5; id++) {
            server.call("ManageBusinessCategory?TokenId=" + GreetingServer.TOKEN_ID + "&catid=" + id + "&op=add");
        }
        Business_category screen = openWithCategories();

        tapCard(screen, 5);
        GreetingServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("You can select upto 5 category", ShadowToast.getTextOfLatestToast());
        assertFalse(((Business_category_model) screen.categoryGrid.getAdapter().getItem(5)).isStatus());
    }
}
