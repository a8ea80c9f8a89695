package articulate.mitra.message.whatsappro;

import static articulate.mitra.message.whatsappro.GroupsTestSupport.addContact;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.addGroup;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.idle;
import static articulate.mitra.message.whatsappro.GroupsTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;

/** One contact is shown, edited (with its subscription), deleted, called, texted or opened in WhatsApp. */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailActivityTest {
    private long friends;
    private long work;
    private long ann;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        GroupsTestSupport.inlineTasks();
        friends = addGroup("Friends");
        work = addGroup("Work");
        ann = addContact("Ann", "+919800000001", friends, "Friends", "ACTIVE");
    }

    private ContactDetailActivity open() {
        Intent intent = new Intent().putExtra("contact_group_id", String.valueOf(friends))
                .putExtra("contact_group_name", "Friends").putExtra("contact_id", String.valueOf(ann));
        ContactDetailActivity activity = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void showsTheContact() {
        ContactDetailActivity activity = open();
        assertEquals("Ann", activity.nameText.getText().toString());
        assertEquals("+919800000001", activity.numberText.getText().toString());
        assertEquals("Friends", activity.groupNameText.getText().toString());
        assertEquals("Subscribed", activity.subscribeText.getText().toString());
    }

    @Test
    public void editMovesTheContactAndUnsubscribesIt() {
        ContactDetailActivity activity = open();
        activity.editButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(R.id.groupSpinner);
        assertEquals("Friends", spinner.getSelectedItem());
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1);
        ((EditText) dialog.findViewById(R.id.contactname_edit_text)).setText("Ann Lee");
        ((Switch) dialog.findViewById(R.id.subscribeSW)).setChecked(false);
        dialog.findViewById(R.id.saveButton).performClick();

        assertEquals(Arrays.asList(Arrays.asList("Ann Lee", "+919800000001", String.valueOf(work), "Work", "INACTIVE")),
                rows("SELECT contact_name, contact_number, contact_group_id, contact_group_name, contact_status FROM Wcontacts_details"));
        assertEquals("Unsubscribed", activity.subscribeText.getText().toString());
    }

    @Test
    public void longPressDeletesTheContact() {
        ContactDetailActivity activity = open();
        activity.deleteButton.performLongClick();
        assertEquals(0, rows("SELECT * FROM Wcontacts_details").size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void callSmsAndWhatsAppOpenTheNumber() {
        ContactDetailActivity activity = open();
        activity.callImage.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+919800000001", dial.getDataString());

        activity.messageImage.performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:+919800000001", sms.getDataString());

        activity.whatsappImage.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", chat.getComponent().getPackageName());
        assertEquals("com.whatsapp.Conversation", chat.getComponent().getClassName());
        assertEquals("919800000001@s.whatsapp.net", chat.getStringExtra("jid"));
    }
}
