/*
 * Static wrappers that each make one platform call or none. MeasurementApiClient calls three of
 * them just before throwing: createDeletionRequestBuilder, onRegisterWebSource and
 * onRegisterWebTrigger.
 */
package app.measurement;

import android.adservices.measurement.DeletionRequest;
import android.content.Context;
import android.media.AudioTrack;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

/**
 * Static pass-throughs to single platform calls.
 */
public abstract class SdkHelper {

    public static void setSurfaceLifecycle(SurfaceView surfaceView) {
        // With FOLLOWS_ATTACHMENT, the surface lives while the view is attached to a window rather
        // than only while it is visible.
        surfaceView.setSurfaceLifecycle(SurfaceView.SURFACE_LIFECYCLE_FOLLOWS_ATTACHMENT);
    }

    public static SurfaceSyncGroup createSurfaceSyncGroup() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }

    public static void createDeletionRequestBuilder() {
        // The builder is created and dropped, never built into a DeletionRequest.
        new DeletionRequest.Builder();
    }

    public static void setAudioTrackContext(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }

    // Intentionally empty.
    public static void onRegisterWebSource() {
    }

    // Intentionally empty.
    public static void onRegisterWebTrigger() {
    }
}
