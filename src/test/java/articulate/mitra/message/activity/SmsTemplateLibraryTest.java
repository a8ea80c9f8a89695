package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.model.Constant;

import backend.BackendStub;
import backend.SmsEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server's SMS templates (GetSmsTemplate) are listed and one is saved to both reply libraries. */
@RunWith(RobolectricTestRunner.class)
public class SmsTemplateLibraryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        backend = BackendStub.withAllEndpoints(folder.newFolder("files")).start(0);
        SmsEndpoints.addTemplate("7", "Hindi", "Namaste! Aapka swagat hai", "Welcome text");
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.shared_pref, 0).edit()
                .putString(Constant.url, backend.baseUrl()).putString(Constant.url_controller_1, "")
                .putString(Constant.url_id2, "TOKEN-ID").putString(Constant.access_token, "access-1").commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void templatesAreListedAndOneIsSavedToTheLibraries() throws Exception {
        MessageLibrary library = Robolectric.buildActivity(MessageLibrary.class).setup().get();
        assertTrue((library.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        for (int i = 0; i < 100 && library.itemList.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BackendStub.Request request = backend.received.get(0);
        assertEquals("GetSmsTemplate", request.path);
        assertEquals("Bearer access-1", request.header("Authorization"));
        assertEquals("TOKEN-ID", request.query.get("TokenId"));

        RecyclerView rows = library.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.save_btn).performClick();

        SQLiteDatabase db = SQLiteDatabase.openDatabase(TestDb.PATH, null, SQLiteDatabase.OPEN_READONLY);
        for (String table : new String[]{"SMS_MsgLibraryModel", "W_MsgLibraryModel"}) {
            Cursor cursor = db.rawQuery("select efrom from " + table + " where msg=?", new String[]{"Namaste! Aapka swagat hai"});
            assertEquals(1, cursor.getCount());
            cursor.close();
        }
        db.close();
    }

    @Test
    public void aTemplateMarkedInactiveStillShowsItsText() throws Exception {
        // The server sends a template marked inactive: its row shows the template text.
        SmsEndpoints.TEMPLATES.add("{\"STId\":\"8\",\"Title\":\"Hindi\",\"sms\":\"Diwali ki shubhkamnayein\",\"detail\":\"Festival\",\"status\":false,\"cdate\":\"2025-01-01\"}");
        MessageLibrary library = Robolectric.buildActivity(MessageLibrary.class).setup().get();
        for (int i = 0; i < 100 && library.itemList.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecyclerView rows = library.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        TextView title = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_header);
        assertEquals("Diwali ki shubhkamnayein", title.getText().toString());
    }
}
