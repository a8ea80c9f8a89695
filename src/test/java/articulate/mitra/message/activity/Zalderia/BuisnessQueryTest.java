package articulate.mitra.message.activity.Zalderia;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import articulate.mitra.message.R;

/** The enquiries left on the mini website are listed from getEnquiry. */
@RunWith(RobolectricTestRunner.class)
public class BuisnessQueryTest {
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
    public void enquiriesAreListed() throws Exception {
        site.website().addEnquiry(Site.TOKEN_ID, "Ravi", "9000000001", "ravi@example.com", "Price of 50 cards?");
        site.website().addEnquiry(Site.TOKEN_ID, "Meena", "9000000002", "", "Open on Sunday?");
        Buisness_query query = Robolectric.buildActivity(Buisness_query.class).setup().get();
        site.settle("getEnquiry", 1);

        assertEquals(View.VISIBLE, query.recyclerView.getVisibility());
        assertEquals(View.GONE, query.blockIconLayout.getVisibility());
        assertEquals(2, query.adapter.getItemCount());
        RecyclerView.ViewHolder row = query.adapter.onCreateViewHolder(query.recyclerView, 0);
        query.adapter.onBindViewHolder(row, 1);
        assertEquals("Name: Meena", ((TextView) row.itemView.findViewById(R.id.query_name)).getText().toString());
        assertEquals("Mobile: 9000000002", ((TextView) row.itemView.findViewById(R.id.query_mobile)).getText().toString());
        assertEquals("Email: Not Available", ((TextView) row.itemView.findViewById(R.id.query_email)).getText().toString());
        assertEquals("Message: Open on Sunday?", ((TextView) row.itemView.findViewById(R.id.query_message)).getText().toString());
    }

    @Test
    public void noEnquiriesKeepsTheEmptyView() throws Exception {
        Buisness_query query = Robolectric.buildActivity(Buisness_query.class).setup().get();
        site.settle("getEnquiry", 1);

        assertEquals(View.VISIBLE, query.blockIconLayout.getVisibility());
        assertEquals(View.GONE, query.recyclerView.getVisibility());
    }
}
