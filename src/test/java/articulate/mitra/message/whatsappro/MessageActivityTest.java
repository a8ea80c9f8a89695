package articulate.mitra.message.whatsappro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.model.ContactItem;
import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.helper.CommonHelper;

/** Sending a campaign: each number gets its WhatsApp chat with the message; the campaign is recorded. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void eachContactGetsTheMessageAndTheCampaignIsRegistered() throws Exception {
        TestDb.create();
        SelectContactsActivity.SELECTED_CONTACTS.clear();
        for (String number : new String[]{"+919800000001", "+919800000002"}) {
            ContactItem item = new ContactItem();
            item.name = "N" + number.substring(12);
            item.number = number;
            item.status = "Pending";
            SelectContactsActivity.SELECTED_CONTACTS.add(item);
        }
        Intent intent = new Intent().putExtra("group_id", "1").putExtra("group_name", "Friends");
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, intent).setup();
        MessageActivity activity = controller.get();

        ((EditText) activity.findViewById(R.id.message_edit_text)).setText("Hello all");
        activity.findViewById(R.id.sendButton).performClick();
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", first.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=919800000001&text=Hello+all", first.getDataString());

        controller.pause().resume();
        Idle.until(() -> activity.sending);
        Intent second = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://api.whatsapp.com/send?phone=919800000002&text=Hello+all", second.getDataString());
        controller.pause().resume();
        Idle.until(activity::isFinishing);

        assertEquals(SendReportList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Sent", ((ContactItem) MessageActivity.contacts.get(1)).status);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(TestDb.PATH, null, SQLiteDatabase.OPEN_READONLY);
        Cursor row = db.rawQuery("SELECT register_message, register_contacts, register_sent, register_date FROM Wmessage_register", null);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals("Hello all", row.getString(0));
        assertEquals("2", row.getString(1));
        assertEquals(2, row.getInt(2));
        assertEquals(CommonHelper.getCurrentDateOnly(), row.getString(3));
        db.close();
    }
}
