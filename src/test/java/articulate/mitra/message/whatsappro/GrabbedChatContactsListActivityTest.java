package articulate.mitra.message.whatsappro;

import static articulate.mitra.message.whatsappro.GroupsTestSupport.addGroup;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.idle;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import articulate.mitra.message.TestDb;

/** Numbers grabbed from the WhatsApp chat list are saved into the chosen group. */
@RunWith(RobolectricTestRunner.class)
public class GrabbedChatContactsListActivityTest {
    private long work;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        GroupsTestSupport.inlineTasks();
        addGroup("Friends");
        work = addGroup("Work");
        GrabChatContactsActivity.grabbedContacts.add("+91 98765-43210");
        GrabChatContactsActivity.grabbedContacts.add("Mom");
        GrabChatContactsActivity.grabbedContacts.add("+44 7700_900123");
    }

    @After
    public void tearDown() {
        GrabChatContactsActivity.grabbedContacts.clear();
    }

    @Test
    public void savesTheGrabbedNumbersIntoTheChosenGroup() {
        GrabbedChatContactsListActivity activity = Robolectric.buildActivity(GrabbedChatContactsListActivity.class,
                new Intent().putExtra("ischat", true)).setup().get();
        idle();
        // Only entries that are numbers are kept, all ticked.
        assertEquals(2, activity.contacts.size());
        assertEquals("2 Contacts Selected", activity.selectedCountText.getText().toString());

        activity.groupSpinner.getOnItemSelectedListener().onItemSelected(activity.groupSpinner, null, 2, 2);
        activity.findViewById(articulate.mitra.message.R.id.floatingActionButton).performClick();
        idle();

        assertEquals(Arrays.asList(Arrays.asList("+919876543210", "+919876543210", String.valueOf(work), "Work"),
                        Arrays.asList("+447700900123", "+447700900123", String.valueOf(work), "Work")),
                rows("SELECT contact_name, contact_number, contact_group_id, contact_group_name FROM Wcontacts_details ORDER BY contact_id"));
        assertTrue(activity.isFinishing());
    }
}
