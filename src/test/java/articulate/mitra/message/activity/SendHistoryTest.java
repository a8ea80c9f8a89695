package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The send history of one call type, from SMS_CallRecordModel; a row's lock blocks its number. */
@RunWith(RobolectricTestRunner.class)
public class SendHistoryTest {

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        String sql = "insert into SMS_CallRecordModel (call_date, call_date1, call_duration, call_save, call_type, flag, message_send, ph_number, whatsapp) values (?,?,?,?,?,?,?,?,?)";
        TestDb.exec(sql, today, today, "0", "10:15", "Missed", "0", "[Sorry I missed your call]", "9876543210", "0");
        TestDb.exec(sql, today, today, "0", "11:20", "Missed", "0", "[Sorry I missed your call]", "9123456789", "0");
        TestDb.exec(sql, today, today, "42", "12:00", "Incoming", "0", "[Thanks for the call]", "9000000001", "0");
        TestDb.exec(sql, "2020-01-01", "2020-01-01", "0", "09:00", "Missed", "0", "[Sorry I missed your call]", "9000000002", "0");
    }

    @Test
    public void todaysMissedCallMessagesAreListedAndARowCanBeBlocked() {
        ContactView history = Robolectric.buildActivity(ContactView.class, new Intent(RuntimeEnvironment.getApplication(), ContactView.class)
                .putExtra("message", "Missed").putExtra("whatsapp", "null").putExtra("iswhatsapp", false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2", ((TextView) history.findViewById(R.id.textviewcount)).getText().toString());
        RecyclerView rows = history.findViewById(R.id.recyclerview);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.block).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SQLiteDatabase db = SQLiteDatabase.openDatabase(TestDb.PATH, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("select ph_number from SMS_CallBlock", null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("9123456789", cursor.getString(0));
        cursor.close();
        db.close();
    }
}
