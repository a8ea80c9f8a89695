package articulate.mitra.message.service;

import articulate.mitra.message.model.NotificationListView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * TypeToken subclass that captures ArrayList<NotificationListView> for reading the stored
 * notification list in the j() branch.
 */
class MyNotificationService$1 extends TypeToken<ArrayList<NotificationListView>> {
    public MyNotificationService$1()
    {
    }
}
