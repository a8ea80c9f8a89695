package articulate.mitra.message.whatsappro;

import static articulate.mitra.message.whatsappro.GroupsTestSupport.addContact;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.addGroup;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.idle;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.rows;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.cursor.SearchFilter;
import app.model.ContactRecord;
import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;

/** A group's contacts are listed, the group renamed or deleted, and a contact added by hand. */
@RunWith(RobolectricTestRunner.class)
public class ContactsListTest {
    private long friends;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        GroupsTestSupport.inlineTasks();
        friends = addGroup("Friends");
        long other = addGroup("Work");
        addContact("Ann", "+919800000001", friends, "Friends", "ACTIVE");
        addContact("Bob", "+919811111111", friends, "Friends", "INACTIVE");
        addContact("Cid", "+919822222222", other, "Work", "ACTIVE");
    }

    private ContactsList open() {
        Intent intent = new Intent().putExtra("group_id", String.valueOf(friends)).putExtra("group_name", "Friends");
        ContactsList activity = Robolectric.buildActivity(ContactsList.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void listsOnlyTheGroupsContacts() {
        ContactsList activity = open();
        assertEquals(2, activity.contactsAdapter.getItemCount());
        assertEquals("Ann", ((ContactRecord) activity.contactList.get(0)).name);
        assertEquals("Total Contacts: 2", ContactsList.totalContactsText.getText().toString());
        // The group is preset and locked.
        assertFalse(activity.groupSpinner.isEnabled());
        assertEquals("Friends", activity.groupSpinner.getSelectedItem());
    }

    @Test
    public void returningAfterTheGroupsContactsAreDeletedShowsNone() {
        Intent intent = new Intent().putExtra("group_id", String.valueOf(friends)).putExtra("group_name", "Friends");
        ActivityController<ContactsList> controller = Robolectric.buildActivity(ContactsList.class, intent).setup();
        idle();
        TestDb.exec("DELETE FROM Wcontacts_details WHERE contact_group_id = ?", friends);
        controller.pause().resume();
        idle();
        assertEquals(0, controller.get().contactsAdapter.getItemCount());
    }

    @Test
    public void searchFindsContactsByNumber() throws Exception {
        ContactsList activity = open();
        activity.contactsAdapter.getFilter().filter("9811");
        until(() -> activity.contactsAdapter.getItemCount() == 1);
        assertEquals(1, activity.contactsAdapter.getItemCount());
        assertEquals("Bob", ((ContactRecord) activity.contactsAdapter.displayedItems.get(0)).name);
    }

    @Test
    public void searchKeepsTheShownContactsUntilItsResultsArePublished() {
        // The user searches: the worker-thread part only computes the matches, the list changes when they are published.
        ContactsList activity = open();
        SearchFilter filter = (SearchFilter) activity.contactsAdapter.getFilter();
        var results = filter.performFiltering("9811");
        assertEquals(2, activity.contactsAdapter.getItemCount());
        filter.publishResults("9811", results);
        assertEquals(1, activity.contactsAdapter.getItemCount());
    }

    @Test
    public void renamesTheGroup() {
        ContactsList activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.groupname_edit_text)).setText("Family");
        dialog.findViewById(R.id.saveButton).performClick();

        assertEquals(Arrays.asList(Arrays.asList("Family")), rows("SELECT group_name FROM Wgroup_details WHERE group_id = ?", String.valueOf(friends)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longPressDeletesTheGroupAndItsContacts() {
        ContactsList activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteButton).performLongClick();

        assertEquals(Arrays.asList(Arrays.asList("Work")), rows("SELECT group_name FROM Wgroup_details"));
        assertEquals(Arrays.asList(Arrays.asList("Cid")), rows("SELECT contact_name FROM Wcontacts_details"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteContactsOpensTheMultiDeleteScreenForTheGroup() {
        ContactsList activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteButton2).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeleteContactsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(String.valueOf(friends), started.getStringExtra("group_id"));
    }

    @Test
    public void addsAContactByHandToTheGroup() {
        ContactsList activity = open();
        activity.floatingButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.groupOptionsButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(R.id.groupSpinner);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, spinner.getSelectedItemPosition(), 0);
        ((EditText) dialog.findViewById(R.id.contactname_edit_text)).setText("Dan");
        ((EditText) dialog.findViewById(R.id.contactnumber_edit_text)).setText("9833333333");
        dialog.findViewById(R.id.saveButton).performClick();
        idle();

        assertEquals(Arrays.asList(Arrays.asList("Dan", String.valueOf(friends), "Friends")),
                rows("SELECT contact_name, contact_group_id, contact_group_name FROM Wcontacts_details WHERE contact_number LIKE '%9833333333'"));
        assertEquals(3, activity.contactsAdapter.getItemCount());
    }

    @Test
    public void withoutGroupsTheUserIsSentToCreateOne() throws Exception {
        TestDb.create();
        ContactsList activity = Robolectric.buildActivity(ContactsList.class).setup().get();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please create a group first", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(GroupList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreOptionsOpenTheImportScreens() {
        ContactsList activity = open();
        int[] buttons = {R.id.importContactsButton, R.id.importCSVButton, R.id.importCSVButton2, R.id.importCSVButton3};
        Class<?>[] screens = {ImportContactsActivity.class, ImportTextFileActivity.class, ImportManuallyActivity.class, ImportTextFileActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.floatingButton.performClick();
            ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (screens[i] == ImportTextFileActivity.class) {
                assertEquals(buttons[i] == R.id.importCSVButton, started.getBooleanExtra("istext", false));
            }
        }
    }
}
