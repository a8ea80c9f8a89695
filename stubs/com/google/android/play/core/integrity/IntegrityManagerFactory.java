/*
 * Stand-in for com.google.android.play:integrity (Play Integrity), which no registry this project
 * reaches serves. Only the members the app calls. There is no Play service behind it: every
 * request gets a token that only names the nonce it was asked for.
 */
package com.google.android.play.core.integrity;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Makes the integrity manager. */
public final class IntegrityManagerFactory {
    private IntegrityManagerFactory() {
    }

    public static IntegrityManager create(Context context) {
        return new IntegrityManager() {
            @Override
            public Task<IntegrityTokenResponse> requestIntegrityToken(IntegrityTokenRequest request) {
                return Tasks.forResult(new IntegrityTokenResponse("integrity-stand-in:" + request.nonce()));
            }
        };
    }
}
