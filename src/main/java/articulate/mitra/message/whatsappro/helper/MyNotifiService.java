/*
 * Handles each posted notification that carries a usable reply action, in up to four stages that
 * share one database connection and the app's SharedPreferences. First, for packages whose name
 * contains "whatsapp" and when "auto_unsubscribed" is on, a SUBSCRIBE or UNSUBSCRIBE text sets the
 * sender's Wcontacts_details status and confirms by reply. Next, a sender whose title has no colon
 * and who is INACTIVE by exact number or name ends processing. Then the newest matching active
 * Wchat_bot rule is sent as a reply. Last, an optional welcome message is sent at most once per
 * delay window, with that day's sends tracked in Welcome_message. Every exception is swallowed.
 */
package articulate.mitra.message.whatsappro.helper;

import android.Manifest;
import android.app.Notification;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.widget.Toast;

import articulate.mitra.message.helper.CommonHelper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.reply.ReplyAction;
import app.reply.NotificationReplyUtils;


public class MyNotifiService extends NotificationListenerService {

    public SharedPreferences preferences;

    public MyNotifiService() {
        new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification notification) {
        super.onNotificationPosted(notification);

        try{

            Context context = getApplicationContext();
            // Default confirmation, sent for SUBSCRIBE. It is replaced only when the status is
            // UNSUBSCRIBE.
            String text = "Thanks\nYou are successfully activated in our broadcast list.";
            preferences = getSharedPreferences(articulate.mitra.message.model.Constant.shared_pref, Context.MODE_PRIVATE);

            ReplyAction replyAction = null;
            final Notification notif = notification.getNotification();
            final String pkg = getPackageName();
            NotificationCompat.Action task;
            // Take the first action that has a reply input, else fall back to the notification's reply action
            outer: for (int i = 0; ; i++) {
                final int actionCount = notif.actions != null ? notif.actions.length : 0;
                if (i >= actionCount) {
                    task = null;
                    break;
                }
                try {
                    task = NotificationCompat.getAction(notif, i);
                } catch (Exception e) {
                    task = null;
                    break;
                }
                if (task.getRemoteInputs() == null) {
                    continue;
                }
                try {
                    for (RemoteInput cb : task.getRemoteInputs()) {
                        if (NotificationReplyUtils.isReplyKey(cb.getResultKey())) {
                            break outer;
                        }
                    }
                } catch (Exception e) {
                    task = null;
                    break;
                }
            }
            // When no action passed the key test, NotificationReplyUtils picks the action instead.
            // A null from it means the notification is ignored.
            if (task == null) {
                task = NotificationReplyUtils.findReplyAction(notif);
            }
            if (task != null) {
                replyAction = new ReplyAction(task, pkg);
            }

            // Every later stage, including all database work, runs only when a reply action
            // exists.
            if(replyAction!=null) {

                // Opened once per notification. It is closed either at an early return for an
                // inactive sender or at the end of this block.
                SQLiteDatabase database=CommonHelper.openDatabase(null);

                // A substring test, so any package name containing "whatsapp" qualifies.
                if (notification.getPackageName().contains("whatsapp")) {
                    try {
                        if (preferences.getBoolean("auto_unsubscribed", false)) {


                            String notecontent = notification.getNotification().extras.getString("android.text");
                            String notetitle = notification.getNotification().extras.getString("android.title");
                            // Null text and the photo placeholder are skipped. Because the
                            // uppercased text must equal the keyword exactly, "unsubscribe"
                            // matches but "unsubscribe me" does not.
                            if(notecontent!=null&&!notecontent.equalsIgnoreCase("📷 Photo")){

                            String status = notecontent.toUpperCase();
                            if (status.equals("UNSUBSCRIBE") || status.equals("SUBSCRIBE")) {

                                Toast.makeText(this, notetitle + " " + status, Toast.LENGTH_LONG).show();
                                // Titles with "+" are treated as numbers and stripped of spaces,
                                // hyphens and parentheses, so "+1 (555) 010-0000" becomes
                                // "+15550100000". Other titles are resolved through contacts only
                                // when READ_CONTACTS is granted, and keep the name if the lookup
                                // fails.
                                if (notetitle.contains("+"))
                                    notetitle = notetitle.replace(" ", "").replace("-", "").replace("-", "").replace(")", "").replace("(", "");
                                else if (checkSelfPermission(Manifest.permission.READ_CONTACTS)== PackageManager.PERMISSION_GRANTED) {
                                    try {
                                        notetitle = NotificationReplyUtils.lookupPhone(context, notetitle);
                                    } catch (Exception ignored) {
                                    }


                                }
                                ContentValues values = new ContentValues();
                                if (status.equals("UNSUBSCRIBE")) {
                                    values.put("contact_status", "INACTIVE");
                                } else {
                                    values.put("contact_status", "ACTIVE");
                                }

                                // The pattern has wildcards on both sides and SQLite's LIKE
                                // ignores ASCII case, so every row whose name or number contains
                                // the title changes. For example, "Ann" also updates "Joanne".
                                int result = database.update("Wcontacts_details",
                                        values,
                                        "contact_name LIKE ? OR  contact_number LIKE ?",
                                        new String[]{"%" + notetitle + "%", "%" + notetitle + "%"});


                                // The reply goes out only when at least one row changed, so
                                // unknown senders get no confirmation.
                                if (result > 0) {
                                    if (status.equals("UNSUBSCRIBE"))
                                        text = "Thanks\nYou are successfully inactivated from our broadcast list. You can subscribe again reply with SUBSCRIBE message";
                                    replyAction.sendReply(context, text);
                                }
                            }
                        }
                        }
                    } catch (Exception ignored) {

                    }
                }


                // Read again because the first stage's variables were scoped to it. A null title
                // makes contains() throw into the outer catch, which ends all processing.
                String notecontent = notification.getNotification().extras.getString("android.text");
                String notetitle = notification.getNotification().extras.getString("android.title");
                long notetime = notification.getPostTime();
                // "1" for titles containing ':', otherwise "0". The chatbot query matches it
                // against chatbot_send_to with LIKE.
                String statustype = "1";
                if (!notetitle.contains(":")) {
                    statustype = "0";
                    if (notetitle.contains("+"))
                        notetitle = notetitle.replace(" ", "").replace("-", "").replace("-", "").replace(")", "").replace("(", "");
                    else if (checkSelfPermission(Manifest.permission.READ_CONTACTS)== PackageManager.PERMISSION_GRANTED) {
                        try {
                            notetitle = NotificationReplyUtils.lookupPhone(context, notetitle);
                        } catch (Exception ignored) {
                        }
                    }

                    // These are exact comparisons, unlike the LIKE update above. A match by number
                    // or by name returns early, so an inactive sender gets no chatbot or welcome
                    // reply.
                    Cursor cur = database.query("Wcontacts_details",
                            new String[]{"contact_id", "contact_name", "contact_number", "contact_group_id", "contact_group_name", "contact_status", "contact_add_datetime"},
                            "contact_status=?  AND contact_number=?",
                            new String[]{"INACTIVE", notetitle}, null, null, null);

                    Cursor cur1 = database.query("Wcontacts_details",
                            new String[]{"contact_id", "contact_name", "contact_number", "contact_group_id", "contact_group_name", "contact_status", "contact_add_datetime"},
                            "contact_status=?  AND contact_name=?",
                            new String[]{"INACTIVE", notetitle}, null, null, null);


                    if (cur.getCount() > 0) {

                        cur.close();
                        cur1.close();
                        database.close();
                        return;

                    }


                    if (cur1.getCount() > 0) {
                        cur.close();
                        cur1.close();
                        database.close();
                        return;

                    }
                    cur.close();
                    cur1.close();
                }

                // The day comes out as an English abbreviation such as "Mon". The time is
                // zero-padded 24-hour text, so string comparison orders it correctly: "09:30" <=
                // "14:05".
                SimpleDateFormat sdfDay = new SimpleDateFormat("EEE", Locale.ENGLISH);
                SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                String currentday = sdfDay.format(new Date());
                String currenttime = sdfTime.format(new Date());


                // The whole incoming text must appear inside chatbot_keywords. Keywords
                // "price,offer" match the text "price" but not "price list". whatsapp_type has no
                // wildcards, so it acts as a case-insensitive equality with the package name.
                Cursor cursor = database.query("Wchat_bot",
                        new String[]{"chatbot_id", "chatbot_name", "chatbot_send_to", "chatbot_whatsapp_type", "chatbot_keywords", "chatbot_message", "chatbot_days", "chatbot_time_type", "chatbot_time_from", "chatbot_time_to", "chatbot_saved_numbers", "chatbot_send_count", "chatbot_status"},
                        "chatbot_status = ? AND chatbot_send_to LIKE ? AND chatbot_whatsapp_type LIKE ? AND chatbot_keywords LIKE ? AND chatbot_days LIKE ? AND chatbot_time_from <= ? AND chatbot_time_to >= ?",
                        new String[]{"ACTIVE", "%" + statustype + "%", notification.getPackageName().toString(), "%" + notecontent + "%", "%" + currentday + "%", currenttime, currenttime}, null, null, null);

                String message = "";

                // Later rows overwrite earlier ones, so the last matching rule decides the reply.
                while (cursor.moveToNext()) {
                    message = cursor.getString(cursor.getColumnIndex("chatbot_message"));
                }
                cursor.close();

                // A reply goes out only if this post time is more than 1000 ms after the last
                // replied one. For example, 10,800 minus 10,000 is 800, so no reply. The time is
                // saved before sending.
                long lastnotetime = preferences.getLong("notificationid", 0);

                long dd = notetime - lastnotetime;
                if (!message.isEmpty() && dd > 1000) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putLong("notificationid", notetime);
                    editor.commit();

                    replyAction.sendReply(context, message);

                }


                if (preferences.getString("welcome_message_status", "INACTIVE").equals("ACTIVE")) {
                    SimpleDateFormat sdfDatedb = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    String datedb = sdfDatedb.format(new Date());

                    // Every value is quoted through sqlEscapeString. The lookup asks whether
                    // today's row exists for this sender with the configured send type and
                    // package.
                    String getDatequery = "Select sent_contacts from Welcome_message where sent_date == " + DatabaseUtils.sqlEscapeString(datedb) + " and " + "message_sent_type ==" + DatabaseUtils.sqlEscapeString(preferences.getString("welcome_message_sendto", "")) + " and sent_contacts ==" + DatabaseUtils.sqlEscapeString(String.valueOf(notetitle)) + " and " + "whatsapp_type==" + DatabaseUtils.sqlEscapeString(preferences.getString("welcome_message_whatsapp_type", ""));
                    String date = CommonHelper.queryString(database, getDatequery);


                    // Proceeds when the lookup returns "0", or whenever "Wmsg_multiple" is true,
                    // which is also its default.
                    if (date.equals("0") || preferences.getBoolean("Wmsg_multiple", true)) {

                         notecontent = notification.getNotification().extras.getString("android.text");
                        String rawTitle = notification.getNotification().extras.getString("android.title");


                        // Titles containing a colon were never normalised, so this repeats the
                        // earlier "0"/"1" rule. The check against welcome_message_sendto uses
                        // contains().
                        int statustype1 = 0;
                        if (notetitle.contains(":"))
                            statustype1 = 1;

                        if (preferences.getString("welcome_message_sendto", "").contains(String.valueOf(statustype1)) && preferences.getString("welcome_message_whatsapp_type", "").equals(notification.getPackageName().toString()) && preferences.getString("welcome_message_days", "").contains(new SimpleDateFormat("EEE", Locale.ENGLISH).format(new Date()))) {
                            // Keyed by the raw title. A sender never greeted reads 0, so the
                            // elapsed time is huge and passes. With the default delay of 30, 45
                            // elapsed minutes pass but exactly 30 does not, because the comparison
                            // is strict.
                            long difference = System.currentTimeMillis() - preferences.getLong(rawTitle, 0);
                            int count = (int) (difference / (1000 * 60));


                            long welcomemsgdelay = preferences.getInt("welcome_message_delay", 30);

                            long lastnotetime1 = preferences.getLong("notificationid1", 0);


                            long dd1 = notetime - lastnotetime1;


                            // Also requires the same 1000 ms gap as the chatbot stage, using its
                            // own "notificationid1" timestamp.
                            if (welcomemsgdelay < count && dd1 > 1000) {

                                // The sender's time and the notification time are committed before
                                // sending, so a failed send still counts toward the delay.
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putLong(rawTitle, System.currentTimeMillis());
                                editor.putLong("notificationid1", notetime);
                                editor.commit();

                                try {
                                    // Rows from any other date are deleted first, so the table
                                    // only ever holds today's sends. Then this sender is recorded.
                                    database.delete("Welcome_message", "sent_date!=?", new String[]{datedb});

                                    ContentValues values = new ContentValues();
                                    values.put("sent_contacts", notetitle);
                                    values.put("whatsapp_type", preferences.getString("welcome_message_whatsapp_type", ""));
                                    values.put("message_sent_type", preferences.getString("welcome_message_sendto", ""));
                                    values.put("sent_date", datedb);
                                    values.put("sent_datetime", CommonHelper.getCurrentTime());

                                    database.insert("Welcome_message", null, values);
                                } catch (Exception e) {
                                    Log.e("NotifiService!!!", "" + e.getMessage());
                                }


                                // An unset welcome text falls back to an empty string, which is
                                // still passed to sendReply.
                                replyAction.sendReply(context,preferences.getString("welcome_message_message", ""));

                            }

                        }
                    }
                }
                // An early return has already closed the connection, so only the normal path
                // reaches this close.
                if(database.isOpen()){
                    database.close();
                }
            }


        }catch (Exception ignored){

        }

    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
