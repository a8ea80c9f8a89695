package articulate.mitra.message.service;

import articulate.mitra.message.model.NotificationListView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Captures the same list type as StoredNotificationsType, for the data branch of saveNotification.
 */
class StoredDataNotificationsType extends TypeToken<ArrayList<NotificationListView>> {
    public StoredDataNotificationsType()
    {
    }
}
