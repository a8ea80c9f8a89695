package articulate.mitra.message.service;

import articulate.mitra.message.model.NotificationListView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * TypeToken subclass that captures ArrayList<NotificationListView> for reading the stored
 * notification list in the notification branch of saveNotification.
 */
class StoredNotificationsType extends TypeToken<ArrayList<NotificationListView>> {
    public StoredNotificationsType()
    {
    }
}
