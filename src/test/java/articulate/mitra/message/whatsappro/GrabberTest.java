package articulate.mitra.message.whatsappro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import articulate.mitra.message.model.Constant;

/** Numbers grabbed while WhatsApp was open go on to the save-into-group screen. */
@RunWith(RobolectricTestRunner.class)
public class GrabberTest {

    /** The grab lists are static: leave them empty for the next test. */
    @After
    public void clearGrabs() {
        GroupGrabberActivity.contacts.clear();
        GrabChatContactsActivity.grabbedContacts.clear();
    }

    @Test
    public void groupMembersGrabbedAreHandedOnAsAGroupGrab() {
        ActivityController<GroupGrabberActivity> controller = Robolectric.buildActivity(GroupGrabberActivity.class).setup();
        GroupGrabberActivity activity = controller.get();
        // What the start button and the accessibility service leave behind after a grab.
        activity.preferences.edit().putBoolean("accessibility_service_group", true).commit();
        GroupGrabberActivity.contacts.add("+91 98000-00001");

        controller.pause().resume();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrabbedChatContactsListActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("ischat", true));
        assertFalse(activity.preferences.getBoolean("accessibility_service_group", true));
    }

    @Test
    public void chatNumbersGrabbedAreHandedOnAsAChatGrab() {
        ActivityController<GrabChatContactsActivity> controller = Robolectric.buildActivity(GrabChatContactsActivity.class).setup();
        GrabChatContactsActivity activity = controller.get();
        SharedPreferences prefs = activity.getSharedPreferences(Constant.shared_pref, 0);
        prefs.edit().putBoolean("chat_contacts_grab", true).commit();
        GrabChatContactsActivity.grabbedContacts.add("+919800000002");

        controller.pause().resume();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrabbedChatContactsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, next.getBooleanExtra("ischat", false));
        assertFalse(prefs.getBoolean("chat_contacts_grab", true));
    }
}
