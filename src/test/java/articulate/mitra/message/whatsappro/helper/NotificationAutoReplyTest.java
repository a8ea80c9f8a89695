package articulate.mitra.message.whatsappro.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import articulate.mitra.message.TestDb;
import articulate.mitra.message.model.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The notification listener answers WhatsApp messages through their reply action. */
@RunWith(RobolectricTestRunner.class)
public class NotificationAutoReplyTest {
    private static final String SENDER = "+91 98765 43210";
    private static final String REPLY_ACTION = "articulate.mitra.message.test.REPLY";
    private Application app;
    private SharedPreferences prefs;
    private MyNotifiService service;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(Constant.shared_pref, 0);
        service = Robolectric.setupService(MyNotifiService.class);
    }

    /** A WhatsApp message notification whose action takes a typed reply. */
    private StatusBarNotification message(String text) {
        PendingIntent replyIntent = PendingIntent.getBroadcast(app, 0, new Intent(REPLY_ACTION), PendingIntent.FLAG_MUTABLE);
        Notification notification = new NotificationCompat.Builder(app, "chats")
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle(SENDER)
                .setContentText(text)
                .addAction(new NotificationCompat.Action.Builder(0, "Reply", replyIntent)
                        .addRemoteInput(new RemoteInput.Builder("key_text_reply").setLabel("Reply").build()).build())
                .build();
        return new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null, 0, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /** The texts the service replied with, in order. */
    private List<String> replies() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> REPLY_ACTION.equals(intent.getAction()))
                .map(intent -> {
                    Bundle results = RemoteInput.getResultsFromIntent(intent);
                    return results == null ? null : String.valueOf(results.getCharSequence("key_text_reply"));
                })
                .collect(java.util.stream.Collectors.toList());
    }

    private static String query(String sql, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(TestDb.PATH, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery(sql, args);
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return value;
    }

    @Test
    public void chatbotRuleAnswersAMatchingMessage() {
        TestDb.exec("insert into Wchat_bot (chatbot_name, chatbot_send_to, chatbot_whatsapp_type, chatbot_keywords, chatbot_message, chatbot_days, chatbot_time_from, chatbot_time_to, chatbot_status) values (?,?,?,?,?,?,?,?,?)",
                "Prices", "0", "com.whatsapp", "price,rate,cost", "Our price list is attached", "Mon,Tue,Wed,Thu,Fri,Sat,Sun", "00:00", "23:59", "ACTIVE");
        service.onNotificationPosted(message("price"));
        assertEquals(List.of("Our price list is attached"), replies());
    }

    @Test
    public void welcomeMessageGoesOncePerSenderAndIsRecorded() {
        String today = new SimpleDateFormat("EEE", Locale.ENGLISH).format(new Date());
        prefs.edit().putString("welcome_message_status", "ACTIVE").putString("welcome_message_sendto", "0")
                .putString("welcome_message_whatsapp_type", "com.whatsapp").putString("welcome_message_days", today)
                .putString("welcome_message_message", "Welcome to our shop").putBoolean("Wmsg_multiple", false).commit();
        service.onNotificationPosted(message("hello"));
        service.onNotificationPosted(message("hello again"));
        assertEquals(List.of("Welcome to our shop"), replies());
        assertEquals("+919876543210", query("select sent_contacts from Welcome_message where whatsapp_type='com.whatsapp'"));
    }

    @Test
    public void unsubscribeMarksTheContactInactiveAndConfirms() {
        prefs.edit().putBoolean("auto_unsubscribed", true).commit();
        TestDb.exec("insert into Wcontacts_details (contact_name, contact_number, contact_status) values (?,?,?)", "Ravi", "+919876543210", "ACTIVE");
        service.onNotificationPosted(message("unsubscribe"));
        assertEquals("INACTIVE", query("select contact_status from Wcontacts_details where contact_name='Ravi'"));
        assertEquals(1, replies().size());
        assertTrue(replies().get(0).contains("inactivated"));

        service.onNotificationPosted(message("SUBSCRIBE"));
        assertEquals("ACTIVE", query("select contact_status from Wcontacts_details where contact_name='Ravi'"));
    }

    @Test
    public void messageWithoutReplyActionIsIgnored() {
        TestDb.exec("insert into Wchat_bot (chatbot_send_to, chatbot_whatsapp_type, chatbot_keywords, chatbot_message, chatbot_days, chatbot_time_from, chatbot_time_to, chatbot_status) values (?,?,?,?,?,?,?,?)",
                "0", "com.whatsapp", "price", "Our price list", "Mon,Tue,Wed,Thu,Fri,Sat,Sun", "00:00", "23:59", "ACTIVE");
        Notification plain = new NotificationCompat.Builder(app, "chats").setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle(SENDER).setContentText("price").build();
        service.onNotificationPosted(new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null, 0, 0, plain,
                Process.myUserHandle(), null, System.currentTimeMillis()));
        assertEquals(0, replies().size());
    }
}
