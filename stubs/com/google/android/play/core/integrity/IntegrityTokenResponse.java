/*
 * Stand-in for com.google.android.play:integrity (Play Integrity), which no registry this project
 * reaches serves. Only the members the app calls.
 */
package com.google.android.play.core.integrity;

/** The answer to a token request. */
public final class IntegrityTokenResponse {
    private final String token;

    IntegrityTokenResponse(String token) {
        this.token = token;
    }

    public String token() {
        return token;
    }
}
