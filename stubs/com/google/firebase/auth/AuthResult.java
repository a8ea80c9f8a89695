/*
 * Stand-in for com.google.firebase:firebase-auth, which no registry this project reaches serves.
 * Only the members the app calls. A plain sign-in stand-in for the legacy login: phone
 * verification makes a code for the number, keeps it in PhoneAuthProvider.sentCodes and prints it
 * (there is no SMS); sign-in succeeds with that code and fails with any other.
 */
package com.google.firebase.auth;

/** The outcome of a sign-in. */
public interface AuthResult {
}
