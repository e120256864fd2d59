package ai.dordevik.anurasdk.camera.internal;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Picks the camera frame-rate range to open with: ranges that hold the target rate and never drop
 * below the minimum, narrowest first, so a fixed range at the target wins. Each open error moves on
 * to the next candidate.
 */
public class FpsRangePicker {
    private final List<CameraFpsRange> candidates = new ArrayList<>();
    private int index = 0;

    public FpsRangePicker(int minFps, int targetFps, ArrayList<CameraFpsRange> ranges) {
        for (CameraFpsRange range : ranges) {
            if (range.getLower() >= minFps && range.getLower() <= targetFps && targetFps <= range.getUpper()) {
                candidates.add(range);
            }
        }
        candidates.sort(Comparator.comparingInt(range -> range.getUpper() - range.getLower()));
    }

    @Nullable
    public CameraFpsRange getTargetFpsRange() {
        return index < candidates.size() ? candidates.get(index) : null;
    }

    @Nullable
    public CameraFpsRange getNextTargetFpsRangeIfAvailable() {
        index++;
        return getTargetFpsRange();
    }

    public static class CameraFpsRange {
        private final int lower;
        private final int upper;

        public CameraFpsRange(int lower, int upper) {
            this.lower = lower;
            this.upper = upper;
        }

        public int getLower() {
            return lower;
        }

        public int getUpper() {
            return upper;
        }
    }
}
