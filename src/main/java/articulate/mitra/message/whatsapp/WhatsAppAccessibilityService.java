package articulate.mitra.message.whatsapp;

import android.accessibilityservice.AccessibilityService;
import android.content.SharedPreferences;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import articulate.mitra.message.model.Constant;
import articulate.mitra.message.whatsappro.GrabChatContactsActivity;
import articulate.mitra.message.whatsappro.GroupGrabberActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's accessibility service (WhatsAppactivity.isAccessibilityServiceEnabled checks for it).
 * It only reads and clicks the nodes of WhatsApp and WhatsApp Business windows, as the prefs the
 * screens set ask:
 * - "chat_contacts_grab": collects the chat-list titles into GrabChatContactsActivity.grabbedContacts;
 * - "accessibility_service_group": collects a group's member list into GroupGrabberActivity.contacts
 *   and the group's name into "group_name";
 * - "autoWhatsApp_service" (after-call message) or "accessibility_service" (list sending): presses
 *   send in the chat WhatsApp was opened with, then goes back.
 * Both grabs also keep what they found, comma-joined, in "group_contacts".
 */
public class WhatsAppAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        try {
            if (event == null || event.getPackageName() == null) {
                return;
            }
            String packageName = event.getPackageName().toString();
            if (!packageName.equals("com.whatsapp") && !packageName.equals("com.whatsapp.w4b")) {
                return;
            }
            AccessibilityNodeInfo root = getRootInActiveWindow();
            if (root != null) {
                handle(getSharedPreferences(Constant.shared_pref, MODE_PRIVATE), packageName, root);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onInterrupt() {
    }

    /** Acts on one WhatsApp window (root) of packageName as the prefs ask. */
    public final void handle(SharedPreferences preferences, String packageName, AccessibilityNodeInfo root) {
        if (preferences.getBoolean("chat_contacts_grab", false)) {
            grab(preferences, texts(root, packageName + ":id/conversations_row_contact_name"), GrabChatContactsActivity.grabbedContacts);
            scrollForward(root);
        } else if (preferences.getBoolean("accessibility_service_group", false)) {
            List<String> title = texts(root, packageName + ":id/group_title");
            if (!title.isEmpty()) {
                preferences.edit().putString("group_name", title.get(0)).commit();
            }
            grab(preferences, texts(root, packageName + ":id/name"), GroupGrabberActivity.contacts);
            scrollForward(root);
        } else if (preferences.getBoolean("autoWhatsApp_service", false) || preferences.getBoolean("accessibility_service", false)) {
            AccessibilityNodeInfo send = findSendButton(root, packageName);
            if (send != null && send.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                if (preferences.getBoolean("autoWhatsApp_service", false)) {
                    preferences.edit().putBoolean("autoWhatsApp_service", false).putBoolean("send_wmedia_file", false).commit();
                }
                performGlobalAction(GLOBAL_ACTION_BACK);
            }
        }
    }

    /** Adds the entries not yet in the list, and keeps the whole list in "group_contacts". */
    public static void grab(SharedPreferences preferences, List<String> found, ArrayList list) {
        for (String entry : found) {
            if (!list.contains(entry)) {
                list.add(entry);
            }
        }
        if (!list.isEmpty()) {
            preferences.edit().putString("group_contacts", android.text.TextUtils.join(",", list)).commit();
        }
    }

    /** The send button of the open chat or media preview: by its view id, else by its label. */
    public static AccessibilityNodeInfo findSendButton(AccessibilityNodeInfo node, String packageName) {
        if (node == null) {
            return null;
        }
        String id = node.getViewIdResourceName();
        CharSequence label = node.getContentDescription();
        if ((packageName + ":id/send").equals(id) || (label != null && label.toString().equalsIgnoreCase("Send"))) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = findSendButton(node.getChild(i), packageName);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of every node with this view id, in tree order. */
    public static List<String> texts(AccessibilityNodeInfo root, String viewId) {
        List<String> texts = new ArrayList<>();
        collect(root, viewId, texts);
        return texts;
    }

    private static void collect(AccessibilityNodeInfo node, String viewId, List<String> texts) {
        if (node == null) {
            return;
        }
        if (viewId.equals(node.getViewIdResourceName()) && node.getText() != null && node.getText().length() > 0) {
            texts.add(node.getText().toString());
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            collect(node.getChild(i), viewId, texts);
        }
    }

    /** Scrolls the first scrollable list so the next event shows more rows. */
    public static boolean scrollForward(AccessibilityNodeInfo node) {
        if (node == null) {
            return false;
        }
        if (node.isScrollable()) {
            return node.performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            if (scrollForward(node.getChild(i))) {
                return true;
            }
        }
        return false;
    }
}
