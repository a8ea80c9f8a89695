/*
 * Handles incoming Firebase Cloud Messaging pushes by showing each one as a notification and
 * appending it to a stored list. Tapping the notification opens NotificationsList with the extra
 * fcm=yes. onMessageReceived takes the title and body from the data map or from the notification
 * part, then calls showNotification and saveNotification in that order. The stored list is a
 * Gson-serialized ArrayList of NotificationListView under key Constant.link19 in preference file
 * Constant.notifcationprefernce. Each save reads the whole list, adds one entry and writes it
 * back.
 */
package articulate.mitra.message.service;

import androidx.core.app.NotificationCompat;
import com.google.gson.Gson;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.NotificationsList;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.NotificationListView;

import com.google.firebase.messaging.RemoteMessage;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.ArrayList;


public class MyNotificationService extends FirebaseMessagingService {
    /**
     * The public no-argument constructor lets Android instantiate the service.
     */
    public MyNotificationService() {
    }

    /**
     * Shows one notification on channel "channel-01" under the fixed ID 2, so each new push
     * replaces the one on screen instead of stacking. Exceptions are swallowed, so a failure only
     * skips the display.
     */
    public static void showNotification(Context context, String title, String message, Intent intent) {
        try{
            // UNIQUE ID
            int NOTIFICATION_ID = 2;

            // NOTIFICATION MANAGER OBJECT
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The builder below repeats this channel ID as a literal, so the two must change
            // together.
            String channelId   = "channel-01";
            String channelName = "Channel Name";
            // Create a Notification Channel
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            mNotificationManager.createNotificationChannel(notificationChannel);

            // NOTIFICATION BUILDER
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,"channel-01");

            // NOTIFICATION BUILDER PROPERTIES
            mBuilder.setSmallIcon(R.drawable.ic_512x512_icon);
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(message);

            // USER INTENT
            Intent notificationIntent = intent;

            // SET INTENT TO STACK BUILDER
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            // Only this one intent is added, with no parent activities, so the tap opens
            // NotificationsList as the sole entry of the task stack.
            stackBuilder.addNextIntent(notificationIntent);

            // SET PENDING INTENT
            PendingIntent resultPendingIntent;
            // API level 31 is Android 12, where pending intents must declare mutability. Earlier
            // versions get only FLAG_UPDATE_CURRENT.
            if(Build.VERSION.SDK_INT >= 31){
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across pushes
                // and refreshes its extras.
                resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            }
            else{
                resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            mBuilder.setContentIntent(resultPendingIntent);

            // NOTIFICATION MANAGER BUILD
            mNotificationManager.notify(NOTIFICATION_ID , mBuilder.build());
        }
        catch (Exception e){
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        // Any exception in either branch is swallowed, and a failure in the data branch also skips
        // the notification branch.
        try{
            // A push with both data pairs and a notification part runs both branches. The second
            // notification replaces the first under ID 2, and two list entries are saved.
            if(remoteMessage.getData() != null && remoteMessage.getData().size() > 0){
                Log.e("NTFC!!!","Data");
                Intent intent = new Intent(MyNotificationService.this, NotificationsList.class);
                intent.putExtra("fcm","yes");
                // A missing "title" or "body" key gives null text.
                showNotification(MyNotificationService.this,(String) remoteMessage.getData().getOrDefault("title",null),(String) remoteMessage.getData().getOrDefault("body",null),intent);
                // Saving runs after display, and showNotification catches its own errors, so the
                // entry is stored even when showing it fails.
                saveNotification(remoteMessage,false);
                if (remoteMessage.getData().size() > 0) {
                    Log.e("NTFC_data!!!", remoteMessage.getData().toString());
                }
            }
            // getNotification is non-null only when the push carried a notification payload.
            if(remoteMessage.getNotification() != null){
                Log.e("NTFC!!!","Notification");
                Intent intent = new Intent(MyNotificationService.this, NotificationsList.class);
                intent.putExtra("fcm","yes");
                showNotification(MyNotificationService.this,remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody(),intent);
                saveNotification(remoteMessage,true);
                Log.d("NTFC_Body!!!", remoteMessage.getNotification().getBody());
            }
        }
        catch (Exception e){
        }
    }

    /**
     * Appends one entry to the stored list. With isnotification the entry uses getNotification()
     * and the placeholder date "--/--/----". Otherwise it uses the "title", "body", "date" and
     * optional "image" keys.
     */
    public final void saveNotification(RemoteMessage remoteMessage, boolean isnotification) {
        if(isnotification){
            // SAVE TO SHARE PREFERENCES FOR NOTIFICATION OBJECT
            try{
                //------- TRYING TO FETCH DATA IF NOT EMPTY SHARED PREFERENCE
                if(remoteMessage.getNotification().getTitle() != null){
                    SharedPreferences DATA_EXISTING = getSharedPreferences(Constant.notifcationprefernce,MODE_PRIVATE);
                    Gson gsons = new Gson();
                    // On first use the key is absent, so jsonText is null and Gson returns null
                    // for it. The add below then throws, and the catch writes a new one-item list.
                    String jsonText = DATA_EXISTING.getString(Constant.link19, null);
                    // StoredNotificationsType supplies the generic list type, so the elements come
                    // back typed as NotificationListView.
                    ArrayList<NotificationListView> followDetailsArray = (ArrayList<NotificationListView>) gsons.fromJson(jsonText, new StoredNotificationsType().getType());
                    NotificationListView followDetailsArray_ITEM = new NotificationListView();
                    // ADDING NEW OBJECT IN ARRAY LIST
                    followDetailsArray_ITEM.setTitle(remoteMessage.getNotification().getTitle());
                    followDetailsArray_ITEM.setBody(remoteMessage.getNotification().getBody());
                    followDetailsArray_ITEM.setDate("--/--/----");
                    followDetailsArray.add(followDetailsArray_ITEM);
                    // The whole list is re-serialized on every save, so storage grows by one entry
                    // per push with no cap here.
                    String JSON_DATA = new Gson().toJson(followDetailsArray);
                    if (JSON_DATA != null) {
                        SharedPreferences.Editor editor = DATA_EXISTING.edit();
                        editor.putString(Constant.link19,JSON_DATA);
                        // apply writes to disk asynchronously, while the in-memory preferences
                        // already hold the new value for readers in this process.
                        editor.apply();
                    }
                }
            }
            // CODE FALLBACK BY CREATING NEW
            catch (Exception e){
                // This runs on first use or when the stored text cannot be parsed. In the second
                // case the old entries are overwritten by a list that holds only this one.
                try{

                    if(remoteMessage.getNotification().getTitle() != null){
                        ArrayList<NotificationListView> followDetailsArray = new ArrayList<>();
                        NotificationListView followDetailsArray_ITEM = new NotificationListView();
                        // ADDING NEW OBJECT IN ARRAY LIST
                        followDetailsArray_ITEM.setTitle(remoteMessage.getNotification().getTitle());
                        followDetailsArray_ITEM.setBody(remoteMessage.getNotification().getBody());
                        followDetailsArray_ITEM.setDate("--/--/----");
                        followDetailsArray.add(followDetailsArray_ITEM);
                        String JSON_DATA = new Gson().toJson(followDetailsArray);
                        if (JSON_DATA != null) {
                            SharedPreferences DATA_EXISTING = getSharedPreferences(Constant.notifcationprefernce,MODE_PRIVATE);
                            SharedPreferences.Editor editor = DATA_EXISTING.edit();
                            editor.putString(Constant.link19,JSON_DATA);
                            editor.apply();
                        }
                    }
                }
                catch (Exception e1){
                }
            }
        }
        else{
            // SAVE TO SHARE PREFERENCES FOR DATA OBJECT
            try{
                //------- TRYING TO FETCH DATA IF NOT EMPTY SHARED PREFERENCE
                SharedPreferences DATA_EXISTING = getSharedPreferences(Constant.notifcationprefernce,MODE_PRIVATE);
                Gson gsons = new Gson();
                String jsonText = DATA_EXISTING.getString(Constant.link19, null);
                // The list type comes from StoredDataNotificationsType, and the list is read from
                // the same key as notification entries, so both kinds share one list.
                ArrayList<NotificationListView> followDetailsArray = (ArrayList<NotificationListView>) gsons.fromJson(jsonText, new StoredDataNotificationsType().getType());
                NotificationListView followDetailsArray_ITEM = new NotificationListView();
                // ADDING NEW OBJECT IN ARRAY LIST
                followDetailsArray_ITEM.setTitle((String) remoteMessage.getData().getOrDefault("title",null));
                followDetailsArray_ITEM.setBody((String) remoteMessage.getData().getOrDefault("body",null));
                followDetailsArray_ITEM.setDate((String) remoteMessage.getData().getOrDefault("date",null));
                // The image is optional and stays unset when the key is absent.
                if(remoteMessage.getData().getOrDefault("image",null) != null){
                    followDetailsArray_ITEM.setImageurl((String) remoteMessage.getData().getOrDefault("image",null));
                }
                followDetailsArray.add(followDetailsArray_ITEM);
                String JSON_DATA = new Gson().toJson(followDetailsArray);
                if (JSON_DATA != null) {
                    SharedPreferences.Editor editor = DATA_EXISTING.edit();
                    editor.putString(Constant.link19,JSON_DATA);
                    editor.apply();
                }
            }
            // CODE FALLBACK BY CREATING NEW
            catch (Exception e){
                // This is the same fallback as in the notification branch: a fresh list holding
                // only this entry overwrites whatever was stored.
                try{
                    ArrayList<NotificationListView> followDetailsArray = new ArrayList<>();
                    NotificationListView followDetailsArray_ITEM = new NotificationListView();
                    // ADDING NEW OBJECT IN ARRAY LIST
                    followDetailsArray_ITEM.setTitle((String) remoteMessage.getData().getOrDefault("title",null));
                    followDetailsArray_ITEM.setBody((String) remoteMessage.getData().getOrDefault("body",null));
                    followDetailsArray_ITEM.setDate((String) remoteMessage.getData().getOrDefault("date",null));
                    if(remoteMessage.getData().getOrDefault("image",null) != null){
                        followDetailsArray_ITEM.setImageurl((String) remoteMessage.getData().getOrDefault("image",null));
                    }
                    followDetailsArray.add(followDetailsArray_ITEM);
                    String JSON_DATA = new Gson().toJson(followDetailsArray);
                    if (JSON_DATA != null) {
                        SharedPreferences DATA_EXISTING = getSharedPreferences(Constant.notifcationprefernce,MODE_PRIVATE);
                        SharedPreferences.Editor editor = DATA_EXISTING.edit();
                        editor.putString(Constant.link19,JSON_DATA);
                        editor.apply();
                    }
                }
                catch (Exception e1){
                }
            }
        }

    }
}
