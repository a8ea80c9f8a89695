package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.model.ContactGeterSeter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Numbers are blocked by their last ten digits and unblocked from the block list. */
@RunWith(RobolectricTestRunner.class)
public class BlockListTest {

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Blocked.blockedNumbers.clear();
        Blocked.blockedNumbers.put("9123456789", "Sita");
    }

    private static String query(String sql, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(TestDb.PATH, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery(sql, args);
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return value;
    }

    /** Presses the positive button of the dialog on screen; its listener runs from the main looper. */
    private static void clickYes() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void typedNumberIsBlockedAndListed() {
        Blocked blocked = Robolectric.buildActivity(Blocked.class).setup().get();
        blocked.findViewById(R.id.floating_blocklist).performClick();
        clickYes();
        AlertDialog typeNumber = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText number = firstEditText(typeNumber.getWindow().getDecorView());
        number.setText("9123456789");
        clickYes();

        assertEquals("9123456789", query("select ph_number from SMS_CallBlock where efrom='T'"));
        RecyclerView list = blocked.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void unblockRemovesTheNumber() {
        TestDb.exec("insert into SMS_CallBlock (blockid, efrom, ph_number) values (1, 'T', '9123456789')");
        Blocked blocked = Robolectric.buildActivity(Blocked.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = blocked.findViewById(R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delBtn).performClick();
        clickYes();

        assertNull(query("select ph_number from SMS_CallBlock"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void contactListTickBlocksAndUnblocksAContact() {
        // The phone contacts (as the block list read them) with their block ticks.
        Blocked.blockedNumbers.put("9876543210", "Ravi");
        TestDb.exec("insert into SMS_CallBlock (blockid, efrom, ph_number) values (1, 'T', '9123456789')");
        ContactListActivity contacts = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = contacts.findViewById(R.id.recyclerview);
        for (int i = 0; i < contacts.contacts.size(); i++) {
            ContactGeterSeter contact = (ContactGeterSeter) contacts.contacts.get(i);
            assertEquals(contact.getNumber().equals("9123456789"), contact.getChecked());
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        assertEquals("9876543210", query("select ph_number from SMS_CallBlock"));
        assertEquals("1", query("select count(*) from SMS_CallBlock"));
    }
}
