package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import articulate.mitra.message.TestDb;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.service.MyNotificationService;

/** A push is shown and kept; the history lists it; leaving it from a push checks the licence. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Before
    public void setUp() throws Exception {
        TestDb.create();
    }

    @Test
    public void pushIsShownKeptAndListed() {
        Application app = StartupTestSupport.device();
        Bundle data = new Bundle();
        data.putString("title", "Festival offer");
        data.putString("body", "New greetings are in");
        data.putString("date", "01/01/2025");
        MyNotificationService service = Robolectric.setupService(MyNotificationService.class);
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(2);
        assertNotNull(shown);
        assertEquals("Festival offer", shadowOf(shown).getContentTitle().toString());
        String stored = app.getSharedPreferences(Constant.notifcationprefernce, 0).getString(Constant.link19, null);
        assertNotNull(stored);
        // A notification-only push has no data pairs: it is kept once, not also as an empty entry.
        Bundle notificationOnly = new Bundle();
        notificationOnly.putString("gcm.n.title", "Diwali greetings ready");
        notificationOnly.putString("gcm.n.body", "Open the app to share them");
        service.onMessageReceived(new RemoteMessage(notificationOnly));

        // Opened from the push: the list shows the kept entry, and leaving it runs the licence check.
        TestDb.exec("Update USERDATA set MOBILENO=?", "9876543210");
        TestDb.exec("Update LICENSE set EXPIREON=?, LASTSEEN=?", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
                LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        Intent open = new Intent(app, NotificationsList.class).putExtra("fcm", "yes");
        NotificationsList list = Robolectric.buildActivity(NotificationsList.class, open).setup().get();
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        list.onBackPressed();
        assertEquals(Checkout_Page.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
