package articulate.mitra.message.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.accessibility.AccessibilityNodeInfo;

import articulate.mitra.message.model.Constant;
import articulate.mitra.message.whatsappro.GrabChatContactsActivity;
import articulate.mitra.message.whatsappro.GroupGrabberActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The accessibility service's decisions on WhatsApp windows, made of nodes built here. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppAccessibilityServiceTest {
    private WhatsAppAccessibilityService service;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        service = Robolectric.setupService(WhatsAppAccessibilityService.class);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Constant.shared_pref, 0);
        GrabChatContactsActivity.grabbedContacts.clear();
        GroupGrabberActivity.contacts.clear();
    }

    private static AccessibilityNodeInfo node(String viewId, String text) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setViewIdResourceName(viewId);
        node.setText(text);
        return node;
    }

    private static AccessibilityNodeInfo window(AccessibilityNodeInfo... children) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        for (AccessibilityNodeInfo child : children) {
            shadowOf(root).addChild(child);
        }
        return root;
    }

    @Test
    public void afterCallMessageIsSentAndTheServiceGoesBack() {
        prefs.edit().putBoolean("autoWhatsApp_service", true).putBoolean("send_wmedia_file", true).commit();
        AccessibilityNodeInfo send = node("com.whatsapp:id/send", null);
        // WhatsApp accepts the click.
        shadowOf(send).setOnPerformActionListener((action, arguments) -> true);
        service.handle(prefs, "com.whatsapp", window(node("com.whatsapp:id/entry", "Sorry I missed your call"), send));
        assertEquals(List.of(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(send).getPerformedActions());
        assertFalse(prefs.getBoolean("autoWhatsApp_service", true));
        assertFalse(prefs.getBoolean("send_wmedia_file", true));
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void withNoSendingFlagNothingIsClicked() {
        AccessibilityNodeInfo send = node("com.whatsapp.w4b:id/send", null);
        service.handle(prefs, "com.whatsapp.w4b", window(send));
        assertTrue(shadowOf(send).getPerformedActions().isEmpty());
    }

    @Test
    public void chatGrabCollectsTheChatListTitlesOnce() {
        prefs.edit().putBoolean("accessibility_service", true).putBoolean("chat_contacts_grab", true).commit();
        AccessibilityNodeInfo list = window(node("com.whatsapp:id/conversations_row_contact_name", "+91 98765 43210"),
                node("com.whatsapp:id/conversations_row_contact_name", "Ravi"));
        service.handle(prefs, "com.whatsapp", list);
        service.handle(prefs, "com.whatsapp", list);
        assertEquals(List.of("+91 98765 43210", "Ravi"), GrabChatContactsActivity.grabbedContacts);
        assertEquals("+91 98765 43210,Ravi", prefs.getString("group_contacts", ""));
    }

    @Test
    public void groupGrabCollectsTheMembersAndTheGroupName() {
        prefs.edit().putBoolean("accessibility_service", true).putBoolean("accessibility_service_group", true).commit();
        service.handle(prefs, "com.whatsapp", window(node("com.whatsapp:id/group_title", "Customers"),
                node("com.whatsapp:id/name", "Ravi"), node("com.whatsapp:id/name", "+91 91234 56789")));
        assertEquals(List.of("Ravi", "+91 91234 56789"), GroupGrabberActivity.contacts);
        assertEquals("Customers", prefs.getString("group_name", ""));
    }

    @Test
    public void enabledCheckReadsTheSystemAccessibilityList() {
        assertFalse(WhatsAppactivity.isAccessibilityServiceEnabled(service));
        Settings.Secure.putString(service.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.other/.Service:articulate.mitra.message/.whatsapp.WhatsAppAccessibilityService");
        assertTrue(WhatsAppactivity.isAccessibilityServiceEnabled(service));
    }
}
