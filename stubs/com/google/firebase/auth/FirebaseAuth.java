/*
 * Stand-in for com.google.firebase:firebase-auth, which no registry this project reaches serves.
 * Only the members the app calls. A plain sign-in stand-in for the legacy login: phone
 * verification makes a code for the number, keeps it in PhoneAuthProvider.sentCodes and prints it
 * (there is no SMS); sign-in succeeds with that code and fails with any other.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

/** The sign-in entry point. */
public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Succeeds when the credential carries the code sent for its verification id. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        PhoneAuthCredential phone = (PhoneAuthCredential) credential;
        if (phone.smsCode != null && phone.smsCode.equals(PhoneAuthProvider.sentCodes.get(String.valueOf(phone.verificationId)))) {
            return Tasks.forResult(new AuthResult() {
            });
        }
        return Tasks.forException(new FirebaseException("The verification code is invalid"));
    }
}
