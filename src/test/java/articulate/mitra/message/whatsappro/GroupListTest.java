package articulate.mitra.message.whatsappro;

import static articulate.mitra.message.whatsappro.GroupsTestSupport.addContact;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.addGroup;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.idle;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.row;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.model.GalleryCategory;
import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;

/** The group list shows each group with its contact count; a new group is added from the dialog. */
@RunWith(RobolectricTestRunner.class)
public class GroupListTest {

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        GroupsTestSupport.inlineTasks();
    }

    @Test
    public void listsGroupsWithCountsAndAddsAGroup() {
        long friends = addGroup("Friends");
        addContact("Ann", "+919800000001", friends, "Friends", "ACTIVE");
        addContact("Bob", "+919800000002", friends, "Friends", "ACTIVE");
        GroupList activity = Robolectric.buildActivity(GroupList.class).setup().get();
        idle();
        assertEquals("2 contacts", ((GalleryCategory) activity.groups.get(0)).count);
        assertEquals("Total Groups: 1", GroupList.totalText.getText().toString());

        activity.addGroupButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.groupname_edit_text)).setText("Family");
        dialog.findViewById(R.id.saveButton).performClick();
        idle();

        assertEquals(Arrays.asList(Arrays.asList("Friends"), Arrays.asList("Family")), rows("SELECT group_name FROM Wgroup_details ORDER BY group_id"));
        assertEquals("Total Groups: 2", GroupList.totalText.getText().toString());
        assertEquals("0 contacts", ((GalleryCategory) activity.groups.get(1)).count);
    }

    @Test
    public void emptyNameKeepsTheDialogOpenAndAddsNothing() {
        GroupList activity = Robolectric.buildActivity(GroupList.class).setup().get();
        idle();
        activity.addGroupButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.saveButton).performClick();

        assertEquals("Enter Group Name", ((EditText) dialog.findViewById(R.id.groupname_edit_text)).getError().toString());
        assertEquals(true, dialog.isShowing());
        assertEquals(0, rows("SELECT * FROM Wgroup_details").size());
    }

    @Test
    public void tappingAGroupOpensItsContacts() {
        long friends = addGroup("Friends");
        GroupList activity = Robolectric.buildActivity(GroupList.class).setup().get();
        idle();
        row(activity.recyclerView, 0).findViewById(R.id.card_view).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsList.class.getName(), intent.getComponent().getClassName());
        assertEquals(String.valueOf(friends), intent.getStringExtra("group_id"));
        assertEquals("Friends", intent.getStringExtra("group_name"));
    }
}
