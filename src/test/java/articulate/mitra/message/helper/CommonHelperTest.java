package articulate.mitra.message.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import articulate.mitra.message.TestDb;

/** The shared rules the screens and the call receiver rest on, through CommonHelper itself. */
@RunWith(RobolectricTestRunner.class)
public class CommonHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        TestDb.exec("UPDATE USERDATA SET MOBILENO = ?", "9876543210");
        db = SQLiteDatabase.openDatabase(TestDb.PATH, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @After
    public void tearDown() {
        db.close();
    }

    private void expiresIn(int days) {
        db.execSQL("UPDATE LICENSE SET EXPIREON = ?, LASTSEEN = ?", new Object[]{LocalDate.now().plusDays(days).toString(), "0"});
    }

    @Test
    public void licenceDaysCountTheExpiryDayAndStopAtZero() {
        expiresIn(3);
        assertEquals(3, CommonHelper.getRemainingLicenseDays(db));
        assertFalse(CommonHelper.isLicenseExpired(db));
        expiresIn(0);
        assertEquals(1, CommonHelper.getRemainingLicenseDays(db));
        assertTrue(CommonHelper.isLicenseExpired(db));
        expiresIn(-5);
        assertEquals(0, CommonHelper.getRemainingLicenseDays(db));
        assertTrue(CommonHelper.isLicenseExpired(db));
    }

    @Test
    public void noRegisteredNumberIsNeverAnExpiredLicence() {
        expiresIn(-5);
        db.execSQL("UPDATE USERDATA SET MOBILENO = ?", new Object[]{"0"});
        assertFalse(CommonHelper.isLicenseExpired(db));
    }

    @Test
    public void blockListKeepsTheLastTenDigitsWhateverTheFormat() {
        assertTrue(CommonHelper.addToBlockList(context, "+91 98765 43210", db));
        assertFalse(CommonHelper.addToBlockList(context, "09876543210", db));
        assertEquals("9876543210", CommonHelper.queryString(db, "Select ph_number from SMS_CallBlock"));
        assertTrue(CommonHelper.removeFromBlockList(context, "919876543210", db));
        assertEquals("0", CommonHelper.queryString(db, "Select count(*) from SMS_CallBlock"));
    }

    @Test
    public void charCounterDisablesSendingAbove480() {
        TextView counter = new TextView(context);
        TextView text = new TextView(context);
        Button send = new Button(context);
        text.setText("x".repeat(480));
        CommonHelper.updateCharCounter(counter, text, send);
        assertEquals("480/480", counter.getText().toString());
        assertTrue(send.isEnabled());
        text.setText("x".repeat(481));
        CommonHelper.updateCharCounter(counter, text, send);
        assertFalse(send.isEnabled());
    }

    @Test
    public void dateLimitGoesBackTheGapDays() {
        SharedPreferences prefs = context.getSharedPreferences("limits", Context.MODE_PRIVATE);
        prefs.edit().putString("sgap_limits", "7").putString("gap_limits", "x").commit();
        assertEquals(LocalDate.now().minusDays(7).toString(), CommonHelper.getSmsDateLimit(prefs));
        assertEquals("00-00-0000", CommonHelper.getDateLimit(prefs));
    }
}
