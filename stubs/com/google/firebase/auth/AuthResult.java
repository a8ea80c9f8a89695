/*
 * Stand-in for com.google.firebase:firebase-auth, which no registry this project reaches serves.
 * Only the members the app calls. There is no sign-in service behind it: phone verification and
 * sign-in always fail with "not available".
 */
package com.google.firebase.auth;

/** The outcome of a sign-in. */
public interface AuthResult {
}
