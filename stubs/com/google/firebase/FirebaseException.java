/*
 * Stand-in for com.google.firebase:firebase-common, which no registry this project reaches serves.
 * Only the members the app uses.
 */
package com.google.firebase;

/** A failure reported by a Firebase service. */
public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
