/*
 * Stand-in for com.google.firebase:firebase-auth, which no registry this project reaches serves.
 * Only the members the app calls. A plain sign-in stand-in for the legacy login: phone
 * verification makes a code for the number, keeps it in PhoneAuthProvider.sentCodes and prints it
 * (there is no SMS); sign-in succeeds with that code and fails with any other.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Phone number verification. */
public class PhoneAuthProvider {
    /** The codes sent, by phone number; the number is also the verification id. */
    public static final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private PhoneAuthProvider() {
    }

    /** Makes a code for the number, then reports on the main thread that it was sent. */
    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        String code = String.format("%06d", random.nextInt(1000000));
        sentCodes.put(options.phoneNumber, code);
        System.out.println("Firebase Auth stand-in: code for " + options.phoneNumber + " is " + code);
        new Handler(Looper.getMainLooper()).post(() ->
                options.callbacks.onCodeSent(options.phoneNumber, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** A token for asking for the code again. */
    public static class ForceResendingToken {
    }

    /** What verification reports. */
    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
