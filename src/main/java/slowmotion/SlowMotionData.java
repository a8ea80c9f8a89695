package slowmotion;

import com.bumptech.glide.d_2;

import java.util.ArrayList;
import java.util.List;

import metadata.MetadataEntry;

/**
 * Holds slow-motion segments. The list is stored as given, not copied, so later changes to it skip
 * the ordering test below.
 */
public final class SlowMotionData implements MetadataEntry {
    public final List segments;

    public SlowMotionData(ArrayList segments) {
        this.segments = segments;
        // Segments must be ordered and must not overlap.
        boolean overlapping = false;
        if (!segments.isEmpty()) {
            long previousEnd = ((SlowMotionSegment) segments.get(0)).end;
            for (int i = 1; i < segments.size(); i++) {
                // Touching segments pass: [0,10] then [10,20] is accepted, but [0,10] then [5,20]
                // is not. An empty or single-segment list never overlaps.
                if (((SlowMotionSegment) segments.get(i)).start < previousEnd) {
                    overlapping = true;
                    break;
                } else {
                    previousEnd = ((SlowMotionSegment) segments.get(i)).end;
                }
            }
        }
        d_2.i(!overlapping);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && SlowMotionData.class == obj.getClass() && this.segments.equals(((SlowMotionData) obj).segments);
    }

    public final int hashCode() {
        return this.segments.hashCode();
    }

    public final String toString() {
        return "SlowMotion: segments=" + this.segments;
    }
}
