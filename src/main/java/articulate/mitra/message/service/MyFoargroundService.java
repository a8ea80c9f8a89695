/*
 * Runs as a started, unbound service. On each start command it enables the phone receiver through
 * Home_new and posts the "Smart SMS Service is Running" notification. Its notification builder
 * matches AlarmManeger's and uses the same ID 1 and channel, so whichever posts last is the one
 * shown. When the app's task is removed, it schedules an alarm that starts the service again one
 * second later.
 */
package articulate.mitra.message.service;

import androidx.core.app.NotificationCompat;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.Home_new;
import articulate.mitra.message.model.Constant;

import app.util.ErrorLogger;

public class MyFoargroundService extends Service {

    public MyFoargroundService() {
    }

    /**
     * Works like AlarmManeger.showForegroundNotification: ID 1, fixed text, a tap opens the given
     * intent, and errors are swallowed.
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
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is used only through start
        // commands.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // PHONE STATE RECEIVER
            Home_new.enablePhoneReceiver(this);

            // CHECK SERVICE RUN
            boolean var = AlarmManeger.isServiceRunning(this, MyFoargroundService.class.getName());
            if (!var) {
                Log.e("FRGD_SERVICE_RUN!!!", "YES AGAIN");
            } else {
                Log.e("FRGD_SERVICE_RUN!!!", "SERVICE ALREADY RUNNING");
            }

            // NOTIFICATION FOR FOREGROUD SERVICE
            showForegroundNotification(this, new Intent(this, Home_new.class));


        } catch (Exception e) {
            // Failures from enabling the receiver or from the running check go to ErrorLogger, and
            // the method still returns its start mode.
            ErrorLogger.logError(e, new StringBuilder(""), "onStartErr!!!");
        }

        // START_NOT_STICKY tells the system not to recreate the service after killing the process.
        // Restarts then depend on onTaskRemoved or on another start request.
        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        // Setting the package limits the restart intent to this app.
        Intent restartServiceIntent = new Intent(getApplicationContext(),this.getClass());
        restartServiceIntent.setPackage(getPackageName());

        // FLAG_ONE_SHOT lets the pending intent fire once. Request code 1 with FLAG_UPDATE_CURRENT
        // makes repeated removals reuse and refresh the same pending intent.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmService = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts time since boot, including sleep, but does not wake the device.
        // On a sleeping device the restart therefore waits until the device wakes.
        alarmService.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000,
                restartServicePendingIntent);

        super.onTaskRemoved(rootIntent);
    }

}
