package app.reply;

import android.app.Notification;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import java.util.HashMap;

/**
 * Helpers for answering a messenger notification: find the action that takes a typed reply, and
 * turn a sender's contact name into a phone number.
 */
public final class NotificationReplyUtils {

    private NotificationReplyUtils() {
    }

    /** A remote input whose result key names a reply (e.g. "android.intent.extra.text_reply"). */
    public static boolean isReplyKey(String key) {
        return key != null && key.toLowerCase().contains("reply");
    }

    /**
     * The reply action a notification carries for wearables, used when none of its own actions
     * has a reply input: the first such action with any remote input.
     */
    public static NotificationCompat.Action findReplyAction(Notification notification) {
        for (NotificationCompat.Action action : new NotificationCompat.WearableExtender(notification).getActions()) {
            RemoteInput[] inputs = action.getRemoteInputs();
            if (inputs != null && inputs.length > 0) {
                return action;
            }
        }
        return null;
    }

    /** The phone number saved for this contact name, or null when no contact has that name. */
    public static String lookupPhone(Context context, Object name) {
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + "=?", new String[]{String.valueOf(name)}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Every phone contact, name to number (the last number read for a name wins). */
    public static HashMap<String, String> loadContacts(Context context) {
        HashMap<String, String> contacts = new HashMap<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                contacts.put(cursor.getString(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }
}
