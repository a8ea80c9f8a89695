package articulate.mitra.message.whatsappro;

import static articulate.mitra.message.whatsappro.GroupsTestSupport.addGroup;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.holder;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.idle;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.provider.ContactsContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.contacts.ContactCheckViewHolder;
import articulate.mitra.message.TestDb;

/** The phone's contacts are listed unticked; the ticked ones are saved into the chosen group. */
@RunWith(RobolectricTestRunner.class)
public class ImportContactsActivityTest {
    private long work;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        GroupsTestSupport.inlineTasks();
        addGroup("Friends");
        work = addGroup("Work");
        Robolectric.setupContentProvider(GroupsTestSupport.PhoneContacts.class, ContactsContract.AUTHORITY);
        GroupsTestSupport.PhoneContacts.PHONES.add(new String[]{"Ann", "+919800000001"});
        GroupsTestSupport.PhoneContacts.PHONES.add(new String[]{"Bob", "+919800000002"});
        GroupsTestSupport.PhoneContacts.PHONES.add(new String[]{"Cid", "+919800000003"});
    }

    @Test
    public void savesTheTickedPhoneContactsIntoTheGroup() {
        ImportContactsActivity activity = Robolectric.buildActivity(ImportContactsActivity.class).setup().get();
        idle();
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals("0 Contacts Selected", ImportContactsActivity.selectedCountText.getText().toString());
        assertEquals(Arrays.asList("Select Group", "Friends", "Work"), activity.groupNames);

        activity.groupSpinner.getOnItemSelectedListener().onItemSelected(activity.groupSpinner, null, 2, 2);
        ((ContactCheckViewHolder) holder(activity.recyclerView, 0)).checkBox.performClick();
        ((ContactCheckViewHolder) holder(activity.recyclerView, 2)).checkBox.performClick();
        assertEquals("2 Contacts Selected", ImportContactsActivity.selectedCountText.getText().toString());
        activity.addGroupButton.performClick();
        idle();

        assertEquals(Arrays.asList(Arrays.asList("Ann", "+919800000001", String.valueOf(work), "Work"),
                        Arrays.asList("Cid", "+919800000003", String.valueOf(work), "Work")),
                rows("SELECT contact_name, contact_number, contact_group_id, contact_group_name FROM Wcontacts_details ORDER BY contact_id"));
        assertEquals("Contacts imported successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutGroupsTheUserIsSentToCreateOne() throws Exception {
        TestDb.create();
        ImportContactsActivity activity = Robolectric.buildActivity(ImportContactsActivity.class).setup().get();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please create a group first", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(GroupList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAGroupChosenNothingIsSaved() {
        ImportContactsActivity activity = Robolectric.buildActivity(ImportContactsActivity.class).setup().get();
        idle();
        activity.selectionCheckBox.performClick();
        assertEquals("3 Contacts Selected", ImportContactsActivity.selectedCountText.getText().toString());
        activity.addGroupButton.performClick();
        idle();

        assertEquals("Please Select Group", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows("SELECT * FROM Wcontacts_details").size());
    }
}
