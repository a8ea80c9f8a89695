package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.model.Gallery_categorylist_model;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The greeting categories come from the stand-in; a category's image opens its images. */
@RunWith(RobolectricTestRunner.class)
public class GreetingsHomeTest {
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

    private static GreetingsHome open(String type) {
        Intent intent = new Intent().putExtra("type", type).putExtra("uploadtype", type);
        return Robolectric.buildActivity(GreetingsHome.class, intent).setup().get();
    }

    @Test
    public void festivalListShowsTodaysFestival() throws Exception {
        GreetingsHome home = open("festival");
        GreetingServer.waitFor(() -> home.gridView.getAdapter() != null);

        assertEquals(1, home.gridView.getAdapter().getCount());
        assertEquals("Good Morning", ((Gallery_categorylist_model) home.gridView.getAdapter().getItem(0)).getCategory());
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals("festival", server.last("GetImgCategory").query.get("Type"));
        assertEquals(today, server.last("GetImgCategory").query.get("FromDate"));
    }

    @Test
    public void chosenBusinessCategoryOpensItsImages() throws Exception {
        server.call("ManageBusinessCategory?TokenId=" + GreetingServer.TOKEN_ID + "&catid=2&op=add");
        GreetingsHome home = open("business");
        GreetingServer.waitFor(() -> home.gridView.getAdapter() != null);
        GridView grid = home.gridView;
        assertEquals(1, grid.getAdapter().getCount());

        grid.getAdapter().getView(0, null, grid).findViewById(R.id.topic_image).performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GreetingImages.class.getName(), started.getComponent().getClassName());
        assertEquals("Mobile Shop", started.getStringExtra("Category"));
        assertEquals("2", started.getStringExtra("CategoryID"));
        assertEquals("business", started.getStringExtra("type"));
    }
}
