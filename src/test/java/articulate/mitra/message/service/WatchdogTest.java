package articulate.mitra.message.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import articulate.mitra.message.TestDb;
import articulate.mitra.message.activity.Home_new;
import articulate.mitra.message.model.Constant;

/** The keep-alive service and its 15-minute watchdog. */
@RunWith(RobolectricTestRunner.class)
public class WatchdogTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        app = RuntimeEnvironment.getApplication();
    }

    private static String day(int offset, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat(format).format(calendar.getTime());
    }

    private void status(String value) {
        app.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).edit().putString("status", value).commit();
    }

    private Notification notificationOne() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void theServicePostsItsNotificationThatOpensHomeAndEnablesTheCallReceiver() {
        Robolectric.buildService(MyFoargroundService.class).create().startCommand(0, 1);

        Notification notification = notificationOne();
        assertNotNull(notification);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntents()[0];
        assertEquals(Home_new.class.getName(), opens.getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, PhoneCallTOast_2025.class)));
    }

    @Test
    public void withTheServiceOnAndLicenceDaysLeftTheWatchdogRepostsTheNotification() {
        TestDb.exec("UPDATE LICENSE SET EXPIREON=?, LASTSEEN=?", day(10, "yyyy-MM-dd"), day(0, "dd-MM-yyyy"));
        status("ON");

        new AlarmManeger().onReceive(app, new Intent(app, AlarmManeger.class));

        assertNotNull(notificationOne());
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void anExpiredLicenceMakesTheWatchdogStopTheService() {
        TestDb.exec("UPDATE LICENSE SET EXPIREON=?, LASTSEEN=?", day(-2, "yyyy-MM-dd"), day(0, "dd-MM-yyyy"));
        status("ON");

        new AlarmManeger().onReceive(app, new Intent(app, AlarmManeger.class));

        assertEquals(MyFoargroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(notificationOne());
    }

    @Test
    public void withTheServiceSwitchedOffTheWatchdogStopsTheService() {
        TestDb.exec("UPDATE LICENSE SET EXPIREON=?, LASTSEEN=?", day(10, "yyyy-MM-dd"), day(0, "dd-MM-yyyy"));
        status("OFF");

        new AlarmManeger().onReceive(app, new Intent(app, AlarmManeger.class));

        assertEquals(MyFoargroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
