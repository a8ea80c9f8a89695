package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.activity.Zalderia.OnlineImageupload;

import backend.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The category's online images are listed and the composed picture is sent as a banner. */
@RunWith(RobolectricTestRunner.class)
public class OnlineImageuploadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private GreetingServer server;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        TestDb.exec("UPDATE USERDATA SET DEVICEID = ?, USERNAME = ?, MOBILENO = ?", "device-42", "Asha", "9876543210");
        server = new GreetingServer(folder.newFolder("files"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void composedImageIsUploadedAsBanner() throws Exception {
        Intent intent = new Intent().putExtra("Category", "Mobile Shop").putExtra("CategoryID", "2")
                .putExtra("type", "online").putExtra("uploadtype", "banner");
        OnlineImageupload screen = Robolectric.buildActivity(OnlineImageupload.class, intent).setup().get();
        GreetingServer.waitFor(() -> screen.rv_allcontacts.getAdapter() != null);
        assertEquals("2", server.last("GetBusinessGallery").query.get("catId"));
        assertEquals(4, screen.rv_allcontacts.getAdapter().getItemCount());
        assertEquals("Asha-9876543210", screen.watermark_txt.getText().toString());

        screen.findViewById(R.id.btn_next).performClick();
        GreetingServer.waitFor(() -> server.last("SaveBanner") != null);

        Map<String, String> fields = server.last("SaveBanner").params();
        assertEquals("device-42", fields.get("auth_key"));
        assertEquals(GreetingServer.TOKEN_ID, fields.get("TokenId"));
        assertTrue(fields.get("filename").endsWith(".PNG"));
        assertTrue(fields.get("file").length() > 100);
    }
}
