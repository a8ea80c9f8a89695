package articulate.mitra.message.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import articulate.mitra.message.TestDb;
import articulate.mitra.message.model.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** After a call the phone-state receiver sends the reply SMS, under the SMS rules. */
@RunWith(RobolectricTestRunner.class)
public class AutoSmsAfterCallTest {
    private static final String CALLER = "+919876543210";
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        TestDb.exec("insert into SMS_MessageModel (incoming, missed, received, whatsAppMsg, isIint, isMint, isRint, isWint) values(?,?,?,?,?,?,?,?)",
                "Thanks for the call", "Sorry I missed your call", "Thanks for calling", "", "1", "1", "0", "1");
        licenceDaysLeft(30);
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(Constant.shared_pref, 0).edit().putString("status", "ON").commit();
        Constant.lastcallnumber = "";
        Constant.lastcalltype = "";
        PhoneCallTOast_2025.wasRinging = false;
        PhoneCallTOast_2025.wasOffHook = false;
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
    }

    private static void licenceDaysLeft(int days) {
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.DAY_OF_MONTH, days);
        TestDb.exec("update LICENSE set EXPIREON=?, LASTSEEN=?", new SimpleDateFormat("yyyy-MM-dd").format(expiry.getTime()),
                new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime()));
    }

    /** The broadcast reaches the receiver, then the phone goes through the given call states. */
    private void call(int... states) {
        new PhoneCallTOast_2025().onReceive(context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, CALLER));
        for (int state : states) {
            shadowOf(context.getSystemService(TelephonyManager.class)).setCallState(state, CALLER);
        }
    }

    private static ShadowSmsManager.TextMultipartParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
    }

    private static int records(String callType) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(TestDb.PATH, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("select ph_number, flag from SMS_CallRecordModel where call_type=?", new String[]{callType});
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            assertEquals("9876543210", cursor.getString(0));
            assertEquals("0", cursor.getString(1));
        }
        cursor.close();
        db.close();
        return count;
    }

    @Test
    public void missedCallGetsTheMissedTextAndIsLogged() {
        call(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_IDLE);
        assertEquals("9876543210", lastSms().getDestinationAddress());
        assertEquals("Sorry I missed your call", String.join("", lastSms().getParts()));
        assertEquals(1, records("Missed"));
    }

    @Test
    public void callTypeSwitchedOffSendsNothing() {
        // isRint is 0: an outgoing call (off hook without ringing) gets no SMS.
        call(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE);
        assertNull(lastSms());
        assertEquals(0, records("Outgoing"));
    }

    @Test
    public void blockedNumberGetsNothing() {
        TestDb.exec("insert into SMS_CallBlock (blockid, efrom, ph_number) values (1, 'T', '9876543210')");
        call(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_IDLE);
        assertNull(lastSms());
    }

    @Test
    public void earlierSendWithinTheGapBlocksUnlessRepeatIsOn() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        TestDb.exec("insert into SMS_CallRecordModel (call_date, call_date1, call_type, flag, ph_number) values (?,?,?,?,?)",
                today, today, "Missed", "0", "9876543210");
        call(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_IDLE);
        assertNull(lastSms());

        context.getSharedPreferences(Constant.shared_pref, 0).edit().putBoolean("isRepeat", true).commit();
        call(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_IDLE);
        assertEquals("Sorry I missed your call", String.join("", lastSms().getParts()));
    }

    @Test
    public void dailySimLimitStopsSending() {
        context.getSharedPreferences(Constant.shared_pref, 0).edit().putInt("sim1limit", 1).commit();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        TestDb.exec("insert into SMS_CallRecordModel (call_date, call_date1, call_type, flag, ph_number) values (?,?,?,?,?)",
                today, today, "Incoming", "0", "9000000001");
        call(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_IDLE);
        assertNull(lastSms());
    }

    @Test
    public void expiredLicenceSendsNothing() {
        licenceDaysLeft(0);
        call(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_IDLE);
        assertNull(lastSms());
    }
}
