/*
 * Collects the three values a FaceMeshResult needs and builds one only when all three are set;
 * otherwise build throws and names every property that is missing.
 */
package ai.dordevik.anurasdk.face.mediapipe.solutions;

import androidx.annotation.RestrictTo;

import com.google.common.collect.ImmutableList;
import com.google.mediapipe.framework.Packet;

import java.util.List;

/** Builder for {@link FaceMeshResult}. */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AutoBuilder_FaceMeshResult_Builder extends FaceMeshResult.Builder {
    private ImmutableList multiFaceLandmarks;
    private Packet imagePacket;
    /**
     * Boxed so that null can mean the timestamp was never set, which build checks.
     */
    private Long timestamp;

    public AutoBuilder_FaceMeshResult_Builder() {
    }

    @Override
    public final FaceMeshResult.Builder setMultiFaceLandmarks(List multiFaceLandmarks) {
        // Guava's copyOf takes an immutable snapshot, so later changes to the caller's list do not
        // reach the result; it throws on a null list or a null element.
        this.multiFaceLandmarks = ImmutableList.copyOf(multiFaceLandmarks);
        return this;
    }

    @Override
    public final FaceMeshResult.Builder setImagePacket(Packet imagePacket) {
        if (imagePacket == null) {
            throw new NullPointerException("Null imagePacket");
        } else {
            this.imagePacket = imagePacket;
            return this;
        }
    }

    @Override
    public final FaceMeshResult.Builder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    @Override
    public final FaceMeshResult build() {
        // Each unset property appends its name; for example, a missing image packet and timestamp
        // produce "Missing required properties: imagePacket timestamp".
        String missing = "";
        if (this.multiFaceLandmarks == null) {
            missing = missing + " multiFaceLandmarks";
        }

        if (this.imagePacket == null) {
            missing = missing + " imagePacket";
        }

        if (this.timestamp == null) {
            missing = missing + " timestamp";
        }

        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        } else {
            return new FaceMeshResult(this.multiFaceLandmarks, this.imagePacket, this.timestamp);
        }
    }
}
