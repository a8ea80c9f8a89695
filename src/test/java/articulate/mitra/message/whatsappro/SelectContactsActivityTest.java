package articulate.mitra.message.whatsappro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.actions.SelectContactsLoadTask;
import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.helper.CommonHelper;

/** A campaign goes on only within the daily and one-shot limits. */
@RunWith(RobolectricTestRunner.class)
public class SelectContactsActivityTest {

    @Before
    public void database() throws Exception {
        TestDb.create();
        TestDb.exec("INSERT INTO Wgroup_details (group_id, group_name) VALUES (1, 'Friends')");
        for (String number : new String[]{"+919800000001", "+919800000002", "+919800000003"}) {
            TestDb.exec("INSERT INTO Wcontacts_details (contact_name, contact_number, contact_group_id, contact_group_name) VALUES (?, ?, 1, 'Friends')", number, number);
        }
    }

    private static void sentToday(int count) {
        TestDb.exec("INSERT INTO Wmessage_register (register_sent, register_date) VALUES (?, ?)", count, CommonHelper.getCurrentDateOnly());
    }

    /** Opens the screen and picks the group and its first range as the user does. */
    private static SelectContactsActivity openGroup() throws Exception {
        SelectContactsActivity activity = Robolectric.buildActivity(SelectContactsActivity.class).setup().get();
        Idle.until(() -> activity.groupIds.size() == 2);
        activity.groupSpinner.getOnItemSelectedListener().onItemSelected(activity.groupSpinner, null, 1, 1);
        Idle.until(() -> !activity.rangeValues.isEmpty());
        activity.oneShotSpinner.getOnItemSelectedListener().onItemSelected(activity.oneShotSpinner, null, 0, 0);
        Idle.until(() -> activity.contacts.size() == 3);
        return activity;
    }

    /** Presses Next, then the given mode of the WhatsApp choice. */
    private static void send(SelectContactsActivity activity, int modeButton) {
        activity.findViewById(R.id.add_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(modeButton).performClick();
    }

    @Test
    public void withinTheLimitsTheCampaignOpensTheSenderForTheGroup() throws Exception {
        sentToday(97);

        SelectContactsActivity activity = openGroup();
        send(activity, R.id.mode1Button);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("group_id"));
        assertEquals("Friends", started.getStringExtra("group_name"));
        assertEquals(3, SelectContactsActivity.SELECTED_CONTACTS.size());
    }

    @Test
    public void overTheDailyLimitNothingIsSent() throws Exception {
        sentToday(98);

        SelectContactsActivity activity = openGroup();
        send(activity, R.id.mode1Button);

        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getTitle().toString().startsWith("Limits Exceeded"));
    }

    @Test
    public void reloadingTheRangeKeepsTheShownContactsUntilTheNewOnesArePublished() throws Exception {
        SelectContactsActivity activity = openGroup();
        new SelectContactsLoadTask(activity, 1).doInBackground(new Object[0]);
        assertEquals(3, activity.contactsAdapter.getItemCount());
    }

    @Test
    public void overTheOneShotLimitNothingIsSent() throws Exception {
        SelectContactsActivity activity = openGroup();
        activity.oneShotLimit = 2;
        send(activity, R.id.mode2Button);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith("Limits Exceeds"));
    }
}
