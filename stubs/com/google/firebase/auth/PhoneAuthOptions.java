/*
 * Stand-in for com.google.firebase:firebase-auth, which no registry this project reaches serves.
 * Only the members the app calls. A plain sign-in stand-in for the legacy login: phone
 * verification makes a code for the number, keeps it in PhoneAuthProvider.sentCodes and prints it
 * (there is no SMS); sign-in succeeds with that code and fails with any other.
 */
package com.google.firebase.auth;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

/** What to verify: the number, the timeout, the activity and the callbacks. */
public final class PhoneAuthOptions {
    final String phoneNumber;
    final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;
    final Activity activity;

    PhoneAuthOptions(String phoneNumber, PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks, Activity activity) {
        this.phoneNumber = phoneNumber;
        this.callbacks = callbacks;
        this.activity = activity;
    }

    public static Builder newBuilder(FirebaseAuth auth) {
        return new Builder();
    }

    public static final class Builder {
        private String phoneNumber;
        private PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;
        private Activity activity;

        Builder() {
        }

        public Builder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder setTimeout(Long timeout, TimeUnit unit) {
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setCallbacks(PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public PhoneAuthOptions build() {
            return new PhoneAuthOptions(phoneNumber, callbacks, activity);
        }
    }
}
