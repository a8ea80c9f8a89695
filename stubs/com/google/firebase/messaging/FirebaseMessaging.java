/*
 * Stand-in for com.google.firebase:firebase-messaging, which no registry this project reaches
 * serves. Only the members the app calls. There is no push service behind it: the registration
 * token is one made on this device and kept for its life.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/** Hands out this device's push registration token. */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final String token = UUID.randomUUID().toString().replace("-", "");

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** The token, as an already completed task. */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
