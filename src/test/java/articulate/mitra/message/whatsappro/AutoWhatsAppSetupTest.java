package articulate.mitra.message.whatsappro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.widget.Switch;
import android.widget.TextView;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.service.MyFoargroundService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Switching auto WhatsApp on needs the accessibility service; the screen shows today's counts. */
@RunWith(RobolectricTestRunner.class)
public class AutoWhatsAppSetupTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        String sql = "insert into W_CallRecordModel (call_date, call_date1, call_type, flag, ph_number) values (?,?,?,?,?)";
        TestDb.exec(sql, today, today, "Missed", "com.whatsapp", "9876543210");
        TestDb.exec(sql, today, today, "Missed", "com.whatsapp.w4b", "9123456789");
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(Constant.shared_pref, 0);
    }

    @Test
    public void switchTurnsOnWithTheAccessibilityServiceAndShowsTodaysCounts() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "articulate.mitra.message/articulate.mitra.message.whatsapp.WhatsAppAccessibilityService");
        AutoWhatsApp screen = Robolectric.buildActivity(AutoWhatsApp.class).setup().get();
        assertEquals("2", ((TextView) screen.findViewById(R.id.txt_missed_count)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.txt_sim1_sms_count)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.txt_sim2_sms_count)).getText().toString());
        // The reply texts are seeded on first open.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(TestDb.PATH, null, SQLiteDatabase.OPEN_READONLY);
        Cursor seeded = db.rawQuery("select missed from W_MessageModel where isMint='1'", null);
        assertEquals(1, seeded.getCount());
        seeded.close();
        db.close();

        screen.findViewById(R.id.switch_auto_whatsapp).performClick();
        assertEquals("ON", prefs.getString("wstatus", ""));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MyFoargroundService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void withoutTheAccessibilityServiceTheSwitchStaysOffAndOpensItsSettings() {
        AutoWhatsApp screen = Robolectric.buildActivity(AutoWhatsApp.class).setup().get();
        screen.findViewById(R.id.switch_auto_whatsapp).performClick();
        assertFalse(((Switch) screen.findViewById(R.id.switch_auto_whatsapp)).isChecked());
        assertEquals("OFF", prefs.getString("wstatus", "OFF"));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
