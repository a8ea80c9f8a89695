package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;

/** Past lead searches with their lead counts; one is reopened or deleted. */
@RunWith(RobolectricTestRunner.class)
public class LeadListTest {
    private LeadList screen;
    private RecyclerView list;

    private static void lead(String name, String keyword, String location, String date) {
        TestDb.exec("INSERT INTO Leadtable (Name, Mobile, userid, Address, keywords, Location, Date) VALUES (?, '9800000000', '0', 'Road', ?, ?, ?)",
                name, keyword, location, date);
    }

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        lead("A", "Bakery", "Pune", "01/02/2024");
        lead("B", "Bakery", "Pune", "01/02/2024");
        lead("C", "Tailor", "Nashik", "03/02/2024");
        screen = Robolectric.buildActivity(LeadList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        list = screen.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void eachSearchShowsWithItsLeadCountAndReopens() {
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Total Leads : 2", ((TextView) screen.findViewById(R.id.leadcount)).getText().toString());
        assertEquals("Bakery", ((TextView) row(0).findViewById(R.id.txtNameEng)).getText().toString());
        assertEquals("2", ((TextView) row(0).findViewById(R.id.txtaddress)).getText().toString());

        row(1).findViewById(R.id.moreinfo).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(LeadGeneration.class.getName(), open.getComponent().getClassName());
        assertEquals("oldlist", open.getStringExtra("type"));
        assertEquals("Tailor", open.getStringExtra("keyword"));
        assertEquals("Nashik", open.getStringExtra("location"));
        assertEquals("03/02/2024", open.getStringExtra("date"));
    }

    @Test
    public void deletingASearchRemovesAllItsLeads() {
        row(0).findViewById(R.id.deleteleads).performClick();

        SQLiteDatabase db = SQLiteDatabase.openDatabase(TestDb.PATH, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT Name FROM Leadtable", null)) {
            c.moveToFirst();
            assertEquals(1, c.getCount());
            assertEquals("C", c.getString(0));
        }
        db.close();
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
