/*
 * Stand-in for com.google.firebase:firebase-auth, which no registry this project reaches serves.
 * Only the members the app calls. There is no sign-in service behind it: phone verification and
 * sign-in always fail with "not available".
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

/** Phone number verification. */
public class PhoneAuthProvider {
    private PhoneAuthProvider() {
    }

    /** Reports, on the main thread, that verification is not available. */
    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        new Handler(Looper.getMainLooper()).post(() ->
                options.callbacks.onVerificationFailed(new FirebaseException("Firebase phone verification is not available")));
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
