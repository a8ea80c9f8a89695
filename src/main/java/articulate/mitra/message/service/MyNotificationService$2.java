package articulate.mitra.message.service;

import articulate.mitra.message.model.NotificationListView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Captures the same list type as MyNotificationService$1, for the data branch of saveNotification.
 */
class MyNotificationService$2 extends TypeToken<ArrayList<NotificationListView>> {
    public MyNotificationService$2()
    {
    }
}
