package articulate.mitra.message.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import articulate.mitra.message.TestDb;
import articulate.mitra.message.model.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** After a call the receiver opens WhatsApp with the reply text, under the WhatsApp rules. */
@RunWith(RobolectricTestRunner.class)
public class AutoWhatsAppAfterCallTest {
    private static final String CALLER = "9876543210";
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        TestDb.exec("insert into W_MessageModel (incoming, missed, received, whatsAppMsg, isIint, isMint, isRint, isWint) values(?,?,?,?,?,?,?,?)",
                "Thanks for the call", "Sorry I missed your call", "Thanks for calling", "", "1", "1", "1", "1");
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.DAY_OF_MONTH, 30);
        TestDb.exec("update LICENSE set EXPIREON=?, LASTSEEN=?", new SimpleDateFormat("yyyy-MM-dd").format(expiry.getTime()),
                new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime()));
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(Constant.shared_pref, 0);
        prefs.edit().putString("wstatus", "ON").putString("whatsapp", "com.whatsapp").putString("daily_message_limits", "100").commit();
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        Constant.lastcallnumber = "";
        Constant.lastcalltype = "";
        Constant.lastwhatsappnumber = "";
        Constant.lastwhatsapptype = "";
        PhoneCallTOast_2025.wasRinging = false;
        PhoneCallTOast_2025.wasOffHook = false;
        PhoneCallTOast_2025.wasRingingAlt = false;
        PhoneCallTOast_2025.wasOffHookAlt = false;
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
    }

    private void missedCall() {
        new PhoneCallTOast_2025().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, CALLER));
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, CALLER);
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE, CALLER);
    }

    private static String loggedFlag() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(TestDb.PATH, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("select flag from W_CallRecordModel where call_type='Missed' and ph_number=?", new String[]{CALLER});
        String flag = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return flag;
    }

    @Test
    public void missedCallOpensTheChatWithTheMissedTextForTheService() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "articulate.mitra.message/articulate.mitra.message.whatsapp.WhatsAppAccessibilityService");
        // Auto-SMS is on too: the one call sends both.
        TestDb.exec("insert into SMS_MessageModel (incoming, missed, received, whatsAppMsg, isIint, isMint, isRint, isWint) values(?,?,?,?,?,?,?,?)",
                "Thanks for the call", "Missed you, will call back", "Thanks for calling", "", "1", "1", "1", "1");
        prefs.edit().putString("status", "ON").commit();
        missedCall();
        assertEquals(CALLER, shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=9876543210&text=Sorry+I+missed+your+call", chat.getDataString());
        // The accessibility service presses send once it sees this flag.
        assertTrue(prefs.getBoolean("autoWhatsApp_service", false));
        assertEquals("com.whatsapp", loggedFlag());
    }

    @Test
    public void withoutTheAccessibilityServiceNothingIsSent() {
        missedCall();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(loggedFlag());
    }

    @Test
    public void theCallTypesImageIsSharedIntoTheChatWithTheText() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "articulate.mitra.message/articulate.mitra.message.whatsapp.WhatsAppAccessibilityService");
        File images = new File(app.getFilesDir(), "Downloadeddata");
        images.mkdirs();
        new File(images, "missed.png").createNewFile();
        missedCall();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("919876543210@s.whatsapp.net", share.getStringExtra("jid"));
        assertEquals("Sorry I missed your call", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("missed.png", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        assertTrue(prefs.getBoolean("send_wmedia_file", false));
    }

    @Test
    public void dailyLimitOfTheAppStopsAnIncomingCallMessage() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "articulate.mitra.message/articulate.mitra.message.whatsapp.WhatsAppAccessibilityService");
        prefs.edit().putString("daily_message_limits", "1").commit();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        TestDb.exec("insert into W_CallRecordModel (call_date, call_date1, call_type, flag, ph_number) values (?,?,?,?,?)",
                today, today, "Outgoing", "com.whatsapp", "9000000001");
        new PhoneCallTOast_2025().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, CALLER));
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, CALLER);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, CALLER);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, CALLER);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
