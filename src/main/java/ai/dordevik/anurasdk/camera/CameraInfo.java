/*
 * Holds plain public data about one camera: its id, facing, hardware level and the ranges and
 * sizes it supports, along with int bit flags for capability checks. toString renders all of these
 * fields on one line for logging.
 */
package ai.dordevik.anurasdk.camera;

import android.util.Range;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public class CameraInfo {
    @NonNull
    public CameraLevel deviceLevel;
    @NonNull
    public String cameraId;
    @NonNull
    public CameraFacing cameraFacing;
    /**
     * Nullable, like the other range and array fields; toString handles null for each of them.
     */
    @Nullable
    public Range<Integer> isoRange;
    @Nullable
    public Range<Long> exposureTimeRange;
    @Nullable
    public Range<Integer>[] fpsRanges;
    @Nullable
    public Size[] outputSizes;
    /**
     * The flags are distinct powers of two from 1 to 32, so they can be OR-ed together, and 255
     * covers all six of them.
     */
    public static int CAMERA_CHECK_MASK = 255;
    public static int CAMERA_CHECK_LEGACY_FLAG = 1;
    public static int CAMERA_CHECK_ISO_RANGE_FLAG = 2;
    public static int CAMERA_CHECK_FPS_FLAG = 4;
    public static int CAMERA_CHECK_MIN_PIXEL_FLAG = 8;
    public static int CAMERA_CHECK_ISO_ADJUSTABLE_FLAG = 16;
    public static int CAMERA_CHECK_RGBGAIN_ADJUSTABLE_FLAG = 32;

    public enum CameraFacing {
        FACING_FRONT,
        FACING_BACK,
        FACING_OTHERS
    }

    public enum CameraLevel {
        LEGACY,
        LIMITED,
        FULL,
        LEVEL_3,
        EXTERNAL,
        UNKNOWN
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CameraInfo{cameraId='");
        sb.append(this.cameraId);
        sb.append('\'');
        sb.append(", cameraFacing=");
        sb.append(this.cameraFacing);
        sb.append(", deviceLevel=");
        sb.append(this.deviceLevel);
        sb.append(", ISO: ");
        Range<Integer> range = this.isoRange;
        // Prints the upper bound first, so an isoRange of [100, 3200] reads "max 3200 - min 100";
        // a null range reads "not available".
        sb.append(range != null ? "max " + String.valueOf(this.isoRange.getUpper()) + " - min " + String.valueOf(this.isoRange.getLower()) : "not available");
        sb.append(", exposureTimeRange=");
        sb.append(this.exposureTimeRange);
        sb.append(", fpsRanges=");
        // Arrays.toString prints "null" for a null array instead of throwing.
        sb.append(Arrays.toString(this.fpsRanges));
        sb.append(", outputSizes=");
        sb.append(Arrays.toString(this.outputSizes));
        sb.append('}');
        return sb.toString();
    }
}
