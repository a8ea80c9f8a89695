/*
 * Converts rotation-vector sensor events into a 4x4 orientation matrix and a roll angle, then
 * passes both to an array of listeners. onSensorChanged builds the matrix, remaps it for the
 * display's current rotation, reads the roll from a further remapped copy, turns the matrix 90
 * degrees about X, and multiplies it by a reference matrix captured on the first event before
 * dispatching. The four float arrays are scratch space reused on every event, so listeners receive
 * the same rotationMatrix array each time. The constructor used fixes mode, which decides both the
 * listener cast and which MatrixUtil helper builds the reference.
 */
package app.gl;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Display;

import scene.OrientationTarget;

import matrix.MatrixUtil;

public final class OrientationSensorListener implements SensorEventListener {
    /**
     * Either CloseDialogListener[] (mode 0) or OrientationTarget[] (mode 1), matching the
     * constructor; dispatchOrientation casts it by mode.
     */
    public final Object[] listeners;

    public final Display display;

    /**
     * False until the first applyReference call stores the reference matrix; nothing in this class
     * clears it, so later events keep using the first event's reference.
     */
    public boolean baseCaptured;

    /**
     * Holds the 4x4 matrix built from each event; this same array is what listeners are handed.
     */
    public final float[] rotationMatrix = new float[16];
    /**
     * Scratch matrix shared by remapForRotation, the roll computation and applyReference, each of
     * which overwrites it.
     */
    public final float[] remappedMatrix = new float[16];
    /**
     * Filled once from the first orientation; every later result is right-multiplied by it.
     */
    public final float[] referenceMatrix = new float[16];
    public final float[] orientationAngles = new float[3];

    public final int mode;

    public OrientationSensorListener(Display display, OrientationTarget[] orientationListeners) {
        mode = 1;
        this.display = display;
        this.listeners = orientationListeners;
    }

    public OrientationSensorListener(Display display, CloseDialogListener[] aspectRatioListeners) {
        mode = 0;
        this.display = display;
        this.listeners = aspectRatioListeners;
    }

    /**
     * Calls every listener in array order with the same roll and the same orientation array; a
     * listener that keeps the array will see it overwritten by the next event.
     */
    public final void dispatchOrientation(float roll, float[] orientation) {
        int currentMode = mode;
        Object[] targets = listeners;
        switch (currentMode) {
            case 0:
                CloseDialogListener[] aspectRatioListeners = (CloseDialogListener[]) targets;
                for (CloseDialogListener aspectRatioListener : aspectRatioListeners) {
                    aspectRatioListener.onOrientationChanged(roll, orientation);
                }
                return;
            default:
                OrientationTarget[] orientationListeners = (OrientationTarget[]) targets;
                for (OrientationTarget listener : orientationListeners) {
                    listener.onOrientationChanged(roll, orientation);
                }
                return;
        }
    }

    public final void applyReference(float[] orientation) {
        int currentMode = mode;
        float[] remapped = remappedMatrix;
        float[] reference = referenceMatrix;
        switch (currentMode) {
            case 0:
                // Only the first call computes the reference, from the orientation as it stands on
                // that event.
                if (!this.baseCaptured) {
                    MatrixUtil.computeReference(reference, orientation);
                    this.baseCaptured = true;
                }
                // Matrix.multiplyMM must not write into one of its inputs, so orientation is first
                // copied to remappedMatrix and the product remapped × reference is written back
                // into orientation.
                System.arraycopy(orientation, 0, remapped, 0, remapped.length);
                Matrix.multiplyMM(orientation, 0, this.remappedMatrix, 0, this.referenceMatrix, 0);
                return;
            default:
                if (!this.baseCaptured) {
                    MatrixUtil.computeReferenceSecondary(reference, orientation);
                    this.baseCaptured = true;
                }
                System.arraycopy(orientation, 0, remapped, 0, remapped.length);
                Matrix.multiplyMM(orientation, 0, this.remappedMatrix, 0, this.referenceMatrix, 0);
                return;
        }
    }

    /**
     * Rotation 0 leaves the matrix alone. Rotation 1 uses (AXIS_Y, AXIS_MINUS_X), rotation 2 uses
     * (AXIS_MINUS_X, AXIS_MINUS_Y), and rotation 3 keeps the defaults (AXIS_MINUS_Y, AXIS_X),
     * which are SensorManager's constant values 2, 129, 130 and 1. Any other value throws
     * IllegalStateException.
     */
    public final void remapForRotation(float[] orientation, int surfaceRotation) {
        int currentMode = mode;
        float[] remapped = remappedMatrix;
        int axisX = 130;
        int axisY = 1;
        switch (currentMode) {
            case 0:
                if (surfaceRotation != 0) {
                    if (surfaceRotation != 1) {
                        if (surfaceRotation != 2) {
                            if (surfaceRotation != 3) {
                                throw new IllegalStateException();
                            }
                        } else {
                            axisY = 130;
                            axisX = 129;
                        }
                    } else {
                        axisX = 2;
                        axisY = 129;
                    }
                    // remapCoordinateSystem needs separate input and output arrays, hence the copy
                    // into remappedMatrix before remapping back into orientation.
                    System.arraycopy(orientation, 0, remapped, 0, remapped.length);
                    SensorManager.remapCoordinateSystem(remapped, axisX, axisY, orientation);
                }
                return;
            default:
                if (surfaceRotation != 0) {
                    if (surfaceRotation != 1) {
                        if (surfaceRotation != 2) {
                            if (surfaceRotation != 3) {
                                throw new IllegalStateException();
                            }
                        } else {
                            axisY = 130;
                            axisX = 129;
                        }
                    } else {
                        axisX = 2;
                        axisY = 129;
                    }
                    System.arraycopy(orientation, 0, remapped, 0, remapped.length);
                    SensorManager.remapCoordinateSystem(remapped, axisX, axisY, orientation);
                }
                return;
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        float[] remapped = remappedMatrix;
        float[] angles = orientationAngles;
        int currentMode = mode;
        Display display = this.display;
        float[] rotation = rotationMatrix;
        switch (currentMode) {
            case 0:
                // rotation is the same array as rotationMatrix, so every step below edits the
                // field in place.
                SensorManager.getRotationMatrixFromVector(rotation, event.values);
                remapForRotation(rotation, display.getRotation());
                switch (mode) {
                    case 0:
                        // Axes 1 and 131 are AXIS_X and AXIS_MINUS_Z. getOrientation then fills
                        // angles with azimuth, pitch and roll, and index 2 is the roll.
                        SensorManager.remapCoordinateSystem(rotation, 1, 131, remapped);
                        SensorManager.getOrientation(remapped, angles);
                        break;
                    default:
                        SensorManager.remapCoordinateSystem(rotation, 1, 131, remapped);
                        SensorManager.getOrientation(remapped, angles);
                        break;
                }
                float roll = angles[2];
                // The 90-degree turn about X happens after the roll is read, so the roll comes
                // from the unturned matrix. It also happens before applyReference, so the
                // reference captured on the first event includes the turn.
                Matrix.rotateM(this.rotationMatrix, 0, 90.0f, 1.0f, 0.0f, 0.0f);
                // applyReference overwrites remappedMatrix, which is why the angles must be taken
                // first.
                applyReference(rotation);
                dispatchOrientation(roll, rotation);
                break;
            default:
                SensorManager.getRotationMatrixFromVector(rotation, event.values);
                remapForRotation(rotation, display.getRotation());
                switch (mode) {
                    case 0:
                        SensorManager.remapCoordinateSystem(rotation, 1, 131, remapped);
                        SensorManager.getOrientation(remapped, angles);
                        break;
                    default:
                        SensorManager.remapCoordinateSystem(rotation, 1, 131, remapped);
                        SensorManager.getOrientation(remapped, angles);
                        break;
                }
                float rollAngle = angles[2];
                Matrix.rotateM(this.rotationMatrix, 0, 90.0f, 1.0f, 0.0f, 0.0f);
                applyReference(rotation);
                dispatchOrientation(rollAngle, rotation);
                break;
        }
    }
}
