package articulate.mitra.message.whatsappro;

import static articulate.mitra.message.whatsappro.GroupsTestSupport.addContact;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.addGroup;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.idle;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.holder;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.contacts.ContactCheckViewHolder;
import articulate.mitra.message.TestDb;

/** The contacts of a group start selected; the selected ones are deleted. */
@RunWith(RobolectricTestRunner.class)
public class DeleteContactsActivityTest {
    private long friends;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        GroupsTestSupport.inlineTasks();
        friends = addGroup("Friends");
        long work = addGroup("Work");
        addContact("Ann", "+919800000001", friends, "Friends", "ACTIVE");
        addContact("Bob", "+919800000002", friends, "Friends", "ACTIVE");
        addContact("Cid", "+919800000003", friends, "Friends", "ACTIVE");
        addContact("Dan", "+919800000004", work, "Work", "ACTIVE");
    }

    private DeleteContactsActivity open() {
        Intent intent = new Intent().putExtra("group_id", String.valueOf(friends));
        DeleteContactsActivity activity = Robolectric.buildActivity(DeleteContactsActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void deletesTheSelectedContactsOfTheGroup() {
        DeleteContactsActivity activity = open();
        assertEquals("3 Contacts Selected", DeleteContactsActivity.selectedCountText.getText().toString());
        // Unticks Bob in the list.
        ((ContactCheckViewHolder) holder(activity.recyclerView, 1)).checkBox.performClick();
        assertEquals("2 Contacts Selected", DeleteContactsActivity.selectedCountText.getText().toString());

        activity.floatingButton.performClick();
        idle();

        assertEquals(Arrays.asList(Arrays.asList("Bob"), Arrays.asList("Dan")), rows("SELECT contact_name FROM Wcontacts_details ORDER BY contact_id"));
        assertEquals("Contacts deleted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nothingSelectedDeletesNothing() {
        DeleteContactsActivity activity = open();
        // Unticking "select all" clears every selection.
        activity.selectAllCheckBox.setChecked(true);
        activity.selectAllCheckBox.performClick();
        assertEquals("0 Contacts Selected", DeleteContactsActivity.selectedCountText.getText().toString());
        activity.floatingButton.performClick();
        idle();

        assertEquals(4, rows("SELECT * FROM Wcontacts_details").size());
        assertEquals("Please Select Atleast One contact", ShadowToast.getTextOfLatestToast());
    }
}
