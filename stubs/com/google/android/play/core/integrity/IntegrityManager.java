/*
 * Stand-in for com.google.android.play:integrity (Play Integrity), which no registry this project
 * reaches serves. Only the members the app calls.
 */
package com.google.android.play.core.integrity;

import com.google.android.gms.tasks.Task;

/** Asks for an integrity token. */
public interface IntegrityManager {
    Task<IntegrityTokenResponse> requestIntegrityToken(IntegrityTokenRequest request);
}
