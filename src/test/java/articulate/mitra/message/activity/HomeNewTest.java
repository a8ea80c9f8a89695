package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.service.AlarmManeger;
import articulate.mitra.message.service.MyFoargroundService;
import articulate.mitra.message.service.PhoneCallTOast_2025;
import backend.BackendStub;

/** The home dashboard: counters, licence dialog, WhatsApp chat dialog, service switch, alarm, exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewTest {
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        TestDb.exec("UPDATE USERDATA SET MOBILENO=?, USERNAME=?", "9876543210", "Asha Traders");
        TestDb.exec("UPDATE LICENSE SET EXPIREON=?, LICENSETYPE=?", day(365, "yyyy-MM-dd"), "1");
        ShadowSettings.setCanDrawOverlays(true);
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        backend = StartupTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String day(int offset, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat(format).format(calendar.getTime());
    }

    private static void call(String date, String type, String flag, String whatsapp) {
        TestDb.exec("INSERT INTO SMS_CallRecordModel (call_date, call_type, flag, whatsapp, ph_number) VALUES (?,?,?,?,?)",
                date, type, flag, whatsapp, "9000000002");
    }

    private static Home_new open() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Home_new.class)
                .putExtra("mobile", "9876543210");
        return Robolectric.buildActivity(Home_new.class, intent).setup().get();
    }

    private static String text(Home_new home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithItsCardsAndTodaysCountersFromTheDatabase() {
        String today = day(0, "yyyy-MM-dd");
        call(today, "Missed", "0", "0");
        call(today, "Missed", "0", "0");
        call(today, "Incoming", "0", "0");
        call(today, "Outgoing", "1", "0");
        call(today, "Missed", "1", "1");
        call(day(-1, "yyyy-MM-dd"), "Missed", "0", "0");

        Home_new home = open();

        assertEquals("2", text(home, R.id.txt_missed_count));
        assertEquals("1", text(home, R.id.txt_incoming_count));
        assertEquals("1", text(home, R.id.txt_received_count));
        assertEquals("3/100", text(home, R.id.txt_sim1_sms_count));
        assertEquals("2/100", text(home, R.id.txt_sim2_sms_count));

        home.findViewById(R.id.c_setting).performClick();
        assertEquals(Setting.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.c_missed).performClick();
        Intent missed = shadowOf(home).getNextStartedActivity();
        assertEquals(ContactView.class.getName(), missed.getComponent().getClassName());
        assertEquals("Missed", missed.getStringExtra("message"));
    }

    @Test
    public void theDefaultAutoReplyTextsAreSeededOnce() {
        Home_new home = open();
        open();

        assertEquals("1", CommonHelper.queryString(home.database, "Select count(*) from SMS_MessageModel"));
        assertEquals("Sorry I Missed Your Call because i'm busy in another work. If any urgency message us.",
                CommonHelper.queryString(home.database, "Select missed from SMS_MessageModel"));
        assertEquals("4", CommonHelper.queryString(home.database, "Select count(*) from SMS_MsgLibraryModel"));
        SharedPreferences prefs = home.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("iswebsite", false));
    }

    @Test
    public void withoutTheOverlayPermissionHomeAsksForIt() {
        ShadowSettings.setCanDrawOverlays(false);
        Home_new home = open();

        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Allow display over other apps permission", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.intent.getAction());
        assertEquals("package:" + home.getPackageName(), settings.intent.getDataString());
        assertEquals(2084, settings.requestCode);
    }

    @Test
    public void theChatGptMenuOpensItsWhatsAppChat() {
        Home_new home = open();

        shadowOf(home).clickMenuItem(R.id.switch_chatgpt);

        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://wa.me/18002428478?text=Hi%20ChatGPT", chat.getDataString());
    }

    @Test
    public void theDealersContactIsSyncedIntoThePreferences() throws Exception {
        HomeTestSupport.customerWithDealer(backend);
        SharedPreferences prefs = HomeTestSupport.signIn(org.robolectric.RuntimeEnvironment.getApplication());

        Home_new home = open();

        HomeTestSupport.waitFor(() -> "D42".equals(prefs.getString(Constant.dealercode, null)));
        assertEquals("D42", home.dealerCode);
        assertEquals("Ravi Dealer", prefs.getString(Constant.dealername, null));
        assertEquals("9000000009", prefs.getString(Constant.dealermobile, null));
    }

    @Test
    public void theSimChoiceIsStoredAndRestored() {
        Home_new home = open();
        home.radioSim2.setChecked(true);

        SharedPreferences prefs = home.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        assertEquals(1, prefs.getInt("simSelection", -1));
        assertEquals(R.id.radioSim2, prefs.getInt("checkedRadioButtonId", -1));
        assertTrue(open().radioSim2.isChecked());
    }

    @Test
    public void withOnlyTheSecondSimPresentTheSecondSimIsChosen() {
        // The user opens home on a dual-SIM phone whose first slot is empty: SIM 2 is chosen and stored.
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setPhoneCount(2);
        shadowOf(tm).setSimState(0, android.telephony.TelephonyManager.SIM_STATE_ABSENT);
        shadowOf(tm).setSimState(1, android.telephony.TelephonyManager.SIM_STATE_READY);

        Home_new home = open();

        assertEquals(1, home.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).getInt("simSelection", -1));
        assertTrue(home.radioSim2.isChecked());
    }

    private static Response<ResponseBody> serverTime(String date) {
        String json = "{\"status\":\"true\",\"message\":\"success\",\"data\":\"" + date + "\"}";
        return Response.success(ResponseBody.create(MediaType.get("application/json"), json));
    }

    @Test
    public void aDemoLicenceShowsTheDialogAndPurchaseNowOpensTheCheckoutPage() {
        TestDb.exec("UPDATE LICENSE SET EXPIREON=?, LICENSETYPE=?", day(20, "yyyy-MM-dd"), "0");
        Home_new home = open();

        new ResponseHandler(home, "", 1).onResponse(null, serverTime(day(0, "dd-MM-yyyy")));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Your Demo will be expire shortly " + day(20, "dd-MM-yyyy"), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Checkout_Page.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancellingTheExpiredLicenceDialogClosesHome() {
        TestDb.exec("UPDATE LICENSE SET EXPIREON=?, LICENSETYPE=?", day(-3, "yyyy-MM-dd"), "1");
        Home_new home = open();

        new ResponseHandler(home, "", 1).onResponse(null, serverTime(day(0, "dd-MM-yyyy")));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your License has been expired on " + day(-3, "dd-MM-yyyy"), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void anActivatedLicenceWithAWeekOrMoreLeftShowsNoDialog() {
        TestDb.exec("UPDATE LICENSE SET EXPIREON=?, LICENSETYPE=?", day(7, "yyyy-MM-dd"), "1");
        Home_new home = open();
        ShadowAlertDialog.reset();

        new ResponseHandler(home, "", 1).onResponse(null, serverTime(day(0, "dd-MM-yyyy")));

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(day(0, "dd-MM-yyyy"), CommonHelper.queryString(home.database, "Select LASTSEEN from LICENSE"));
    }

    @Test
    public void theWhatsAppCardOpensAChatWithTheTypedNumberInTheChosenApp() {
        Home_new home = open();
        home.findViewById(R.id.c_whatsapp).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        Spinner country = dialog.findViewById(R.id.spinner_country);
        assertEquals("India", country.getSelectedItem().toString());
        ((EditText) dialog.findViewById(R.id.enter_number)).setText("09876543210");
        dialog.findViewById(R.id.normal_lay).performClick();

        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals("http://api.whatsapp.com/send?phone=+919876543210&text=", chat.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theFifteenMinuteWatchdogIsScheduled() {
        Home_new home = open();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm.getIntervalMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmManeger.class.getName(), fired.getComponent().getClassName());
    }

    @Test
    public void theServiceSwitchStartsAndStopsTheForegroundServiceAndTheCallReceiver() {
        Home_new home = open();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(home.itemSwitch);
        SharedPreferences prefs = home.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        ComponentName receiver = new ComponentName(home, PhoneCallTOast_2025.class);

        ((MenuItemImpl) home.itemSwitch).invoke();

        assertEquals("ON", prefs.getString("status", ""));
        Intent started = shadowOf(home).getNextStartedService();
        assertEquals(MyFoargroundService.class.getName(), started.getComponent().getClassName());
        assertEquals("Smart SMS Service is Running", started.getStringExtra("inputExtra"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, home.getPackageManager().getComponentEnabledSetting(receiver));
        assertTrue(prefs.getBoolean(Constant.isListenerRegistered, false));

        ((MenuItemImpl) home.itemSwitch).invoke();

        assertEquals("OFF", prefs.getString("status", ""));
        assertEquals(MyFoargroundService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, home.getPackageManager().getComponentEnabledSetting(receiver));
    }

    private static long callReceivers() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof PhoneCallTOast_2025).count();
    }

    @Test
    public void switchingTheServiceOffUnregistersTheCallReceiver() {
        // The user switches the service on, then off again: the call receiver it registered must be gone.
        Home_new home = open();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long before = callReceivers();
        ((MenuItemImpl) home.itemSwitch).invoke();
        ((MenuItemImpl) home.itemSwitch).invoke();

        assertEquals(before, callReceivers());
    }

    @Test
    public void exitingWithTheCloudBoxTickedBacksUpOncePerDay() throws Exception {
        TestDb.exec("INSERT INTO SMS_CallBlock (blockid, efrom, ph_number) VALUES (1, 'self', '9000000003')");
        Home_new home = open();
        HomeTestSupport.signIn(home);

        home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.findViewById(R.id.accept_button).performClick();

        HomeTestSupport.waitFor(() -> backend.received.stream().anyMatch(r -> r.path.endsWith("backup1")));
        assertTrue(home.isFinishing());
        assertEquals(day(0, "yyyy-MM-dd"), home.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE)
                .getString(Constant.checkbackupdate, ""));
        HomeTestSupport.waitFor(() -> backend.files.toPath().resolve("userdata/9876543210_smartsms.txt").toFile().isFile());

        backend.received.clear();
        Home_new again = open();
        again.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.accept_button).performClick();
        Thread.sleep(300);
        assertTrue(again.isFinishing());
        assertFalse(backend.received.stream().anyMatch(r -> r.path.endsWith("backup1")));
    }
}
