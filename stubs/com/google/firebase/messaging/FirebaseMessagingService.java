/*
 * Stand-in for com.google.firebase:firebase-messaging, which no registry this project reaches
 * serves. Only the members the app calls or overrides. Nothing delivers pushes to it on its own:
 * a message reaches the app when onMessageReceived is called with one.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Base of the app's push receiver. */
public abstract class FirebaseMessagingService extends Service {

    /** Called with each push message. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when the registration token changes. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
