package slowmotion;

import metadata.MetadataEntry;

public final class SmtaMetadata implements MetadataEntry {
    public final float captureFrameRate;
    public final int svcTemporalLayerCount;

    /**
     * The layer count comes first here, then the frame rate, which is the reverse of the field
     * order.
     */
    public SmtaMetadata(int svcTemporalLayerCount, float captureFrameRate) {
        this.captureFrameRate = captureFrameRate;
        this.svcTemporalLayerCount = svcTemporalLayerCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && SmtaMetadata.class == obj.getClass()) {
            SmtaMetadata smtaMetadata = (SmtaMetadata) obj;
            if (this.captureFrameRate != smtaMetadata.captureFrameRate || this.svcTemporalLayerCount != smtaMetadata.svcTemporalLayerCount) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // This equals 31 * (31 * 17 + floatHash) + layerCount, because 527 is 17 * 31.
        return (Float.valueOf(this.captureFrameRate).hashCode() + 527) * 31 + this.svcTemporalLayerCount;
    }

    public final String toString() {
        return "smta: captureFrameRate=" + this.captureFrameRate + ", svcTemporalLayerCount=" + this.svcTemporalLayerCount;
    }
}
