package util;

/**
 * Zoom arithmetic of the template-slot pinch (MultiScaleListener kind 0).
 */
public final class ZoomMath {

    private ZoomMath() {
    }

    /**
     * Where value lands when everything is scaled by ratio around pivot, the pivot then sitting at
     * pivotAfter. For example, 10 around 4 by 2 with the pivot kept at 4 gives 16.
     */
    public static float scaleAround(float value, float pivot, float ratio, float pivotAfter) {
        return pivotAfter + (value - pivot) * ratio;
    }
}
