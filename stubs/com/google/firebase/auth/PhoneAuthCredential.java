/*
 * Stand-in for com.google.firebase:firebase-auth, which no registry this project reaches serves.
 * Only the members the app calls. There is no sign-in service behind it: phone verification and
 * sign-in always fail with "not available".
 */
package com.google.firebase.auth;

/** A phone number's verification id and the code typed for it. */
public class PhoneAuthCredential extends AuthCredential {
    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }
}
