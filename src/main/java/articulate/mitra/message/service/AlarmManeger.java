/*
 * Handles a broadcast that reads a stored "status" switch and the license dates in the app's
 * SQLite database, and from them either stops MyFoargroundService or sets up its receiver and
 * notification. When the switch is ON and at least one whole day is left before expiry, it checks
 * whether the service is listed as running. If it is not, it enables the phone receiver and posts
 * the running notification; in every other case it stops the service. MyFoargroundService reuses
 * isServiceRunning and has the same notification builder, and both post under notification ID 1.
 */
package articulate.mitra.message.service;

import androidx.core.app.NotificationCompat;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.Home_new;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Constant;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlarmManeger extends BroadcastReceiver {
    /**
     * Holds the handle opened in onReceive. It is reassigned on every enabled broadcast and is not
     * closed in this class.
     */
    public SQLiteDatabase database;
    public Context context;
    public Boolean enabled = false;

    /**
     * Scans up to 50 running services from ActivityManager and returns true if any of them has the
     * given fully qualified class name. An exception during the lookup yields false.
     */
    public static boolean isServiceRunning(Context context, String ServiceClassName) {
        boolean isService = false;
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(50)) {
                if (service.service.getClassName().equals(ServiceClassName)) {
                    isService = true;
                }
            }
            return isService;
        } catch (Exception e) {
            return isService;

        }
    }

    /**
     * Posts a fixed "service running" notification under ID 1, and tapping it launches the given
     * intent. A later call replaces the notification on screen rather than adding another. Errors
     * are swallowed, so a failure leaves no notification and no trace.
     */
    public static void showForegroundNotification(Context context, Intent intent) {
        try {
            // UNIQUE ID
            int NOTIFICATION_ID = 1;

            // NOTIFICATION MANAGER OBJECT
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Create a Notification Channel
            NotificationChannel notificationChannel = new NotificationChannel(Constant.CHANNEL_ID, "Smart SMS Service Channel", NotificationManager.IMPORTANCE_HIGH);
            // Creating a channel whose ID already exists is allowed, so this can run on every
            // call.
            mNotificationManager.createNotificationChannel(notificationChannel);

            // NOTIFICATION BUILDER
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, Constant.CHANNEL_ID);

            // NOTIFICATION BUILDER PROPERTIES
            mBuilder.setSmallIcon(R.drawable.ic_512x512_icon);
            mBuilder.setContentTitle("Smart SMS");
            mBuilder.setContentText("Smart SMS Service is Running");

            // USER INTENT
            Intent notificationIntent = intent;

            // SET INTENT TO STACK BUILDER
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(notificationIntent);

            // SET PENDING INTENT
            PendingIntent resultPendingIntent;
            // Android 12 and later require pending intents to declare mutability, so the immutable
            // flag is added only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            mBuilder.setContentIntent(resultPendingIntent);

            // NOTIFICATION MANAGER BUILD
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        } catch (Exception e) {
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.context = context;

        SharedPreferences sp = context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        // A missing "status" key defaults to OFF, which takes the stop-service branch.
        String switch_status = sp.getString("status", "OFF");

        if(switch_status.equals("ON"))
        {
            enabled = true;
        }
        else
        {
            enabled = false;
        }

        if (enabled) {
            // DATABASE OPEN
            try {
                database = CommonHelper.database;
                // A fresh read-write open of the app database file replaces the shared
                // CommonHelper handle. If the open throws, database keeps the CommonHelper value,
                // and the license queries below use that instead.
                database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // LICENSE check
            try {
                // An exception from here on, such as an expiry string shorter than ten characters
                // or a date that will not parse, ends onReceive without stopping or starting
                // anything.
                CommonHelper TEMP = new CommonHelper();
                String lastseendata = TEMP.queryString(database, "Select LASTSEEN from LICENSE");
                String lic_expirydate_data = TEMP.queryString(database, "Select EXPIREON from LICENSE");

                // YYYY-MM-DD -> DD-MM-YYYY
                String lic_date = lic_expirydate_data.substring(8, 10) + "-" + lic_expirydate_data.substring(5, 7) + "-" + lic_expirydate_data.substring(0, 4);

                // DAYS COUNT
                DateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy");
                Date startDate;
                Date endDate;
                long diff = 0;
                // A LASTSEEN of "0" is replaced by today's date, so the count runs from today to
                // expiry.
                if (lastseendata.equals("0")) {
                    try {
                        String last_seen = dateFormat2.format(new Date());
                        lastseendata = last_seen;
                    } catch (Exception e) {
                    }
                }
                startDate = dateFormat2.parse(lastseendata);
                endDate = dateFormat2.parse(lic_date);

                long difference = (endDate.getTime() - startDate.getTime());
                // Integer division truncates toward zero. A 36-hour gap gives 1 day and a gap of
                // minus 12 hours gives 0, so an expiry on the start day counts as no days left.
                long daysBetween = (difference / (1000 * 60 * 60 * 24));
                diff = daysBetween;
                // A past expiry gives a negative count. It is clamped to 0, so it takes the same
                // stop branch as an expiry on the start day.
                if (daysBetween < 0) {
                    diff = 0;
                }

                // STOP SERVICE
                if (diff == 0) {
                    Intent serviceintent = new Intent(context, MyFoargroundService.class);
                    context.stopService(serviceintent);
                } else {
                    // CHECK SERVICE RUN
                    String serviceClassName = MyFoargroundService.class.getName();
                    // The service itself is not started here. Only the receiver and the
                    // notification are set up when the service is not listed as running.
                    if (!isServiceRunning(context, serviceClassName)) {
                        // PHONE STATE RECEIVER
                        Home_new.enablePhoneReceiver(context);

                        // INTENT
                        Intent serviceIntent = new Intent(context, Home_new.class);

                        // NOTIFICATION FOR FOREGROUD SERVICE
                        showForegroundNotification(context, serviceIntent);
                    }
                }
            } catch (Exception e) {
            }
        } else {
            // STOP SERVICE
            Intent serviceintent = new Intent(context, MyFoargroundService.class);
            context.stopService(serviceintent);
        }
    }
}
