/*
 * Raises a frame-available flag on one of two holder types each time the SurfaceTexture reports a
 * new frame. The constructor's kind picks which cast is applied to the target.
 */
package app.gl;

import android.graphics.SurfaceTexture;

import scene.FrameFlagHolder;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final int kind;
    public final Object target;

    public FrameAvailableListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        int currentKind = kind;
        Object currentTarget = target;
        // Kind 0 expects an OrientationFrameFlag and every other kind is cast to FrameFlagHolder,
        // so a target of the wrong type fails with ClassCastException.
        switch (currentKind) {
            case 0:
                ((OrientationFrameFlag) currentTarget).frameAvailable.set(true);
                return;
            default:
                ((FrameFlagHolder) currentTarget).frameAvailable.set(true);
                return;
        }
    }
}
