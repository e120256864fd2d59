/*
 * Reports which device cameras meet a set of requirements by reading Android camera2
 * characteristics through the system CameraManager. On the first call that finds any camera,
 * getCameraInfos builds one CameraInfo per camera id and keeps them in cameraInfoCache. Each
 * CameraInfo holds the facing, hardware level, ISO and exposure ranges, frame-rate ranges and
 * YUV_420 output sizes from the per-field getters. checkAnuraSupportedCamera tests one cached
 * camera and getAnuraSupportedCameras filters all of them, both applying the same flag-selected
 * checks in the same order. The ISO and RGB gain checks are not cached and query the camera's
 * characteristics again on every call.
 */
package ai.dordevik.anurasdk.output.mockcamera;

import ai.dordevik.anurasdk.camera.CameraCapability;
import ai.dordevik.anurasdk.camera.CameraInfo;
import ai.dordevik.anurasdk.camera.CameraInfo.CameraFacing;
import ai.dordevik.anurasdk.camera.CameraInfo.CameraLevel;
import ai.dordevik.anurasdk.core.VideoFormat;
import ai.dordevik.anurasdk.core.VideoFormat.ColorFormat;
import ai.dordevik.anurasdk.utils.AnuLogUtil;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Camera2Capability implements CameraCapability {

    /**
     * Android Camera manager to access camera hardware.
     */
    public final CameraManager cameraManager;

    /**
     * Cache of camera infos
     */
    public final ArrayList<CameraInfo> cameraInfoCache = new ArrayList<>();

    /**
     * The context is used only to look up the camera system service; the CameraManager is kept for
     * the object's lifetime and every getter reads through it.
     */
    public Camera2Capability(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Finds the camera by id among the cached infos, ignoring case and taking the first match,
     * then applies each check whose bit is set in requiredCapability and returns false at the
     * first one that fails. An unknown id gives false, and a requiredCapability of 0 skips every
     * check, so any known id gives true. For example, with only CAMERA_CHECK_FPS_FLAG set, a
     * camera offering [30, 30] is accepted while one offering only [15, 30] is rejected.
     */
    @Override
    public boolean checkAnuraSupportedCamera(String cameraId, int requiredCapability) {
        CameraInfo cameraInfo = null;
        for (CameraInfo info : getCameraInfos()) {
            if (info.cameraId.equalsIgnoreCase(cameraId)) {
                cameraInfo = info;
                break;
            }
        }
        if (cameraInfo == null) {
            return false;
        }

        // LEGACY and UNKNOWN are both rejected; UNKNOWN also results from a missing level, an
        // access error or a level value getDeviceLevel does not map.
        if ((CameraInfo.CAMERA_CHECK_LEGACY_FLAG & requiredCapability) > 0) {
            if (cameraInfo.deviceLevel == CameraLevel.LEGACY || cameraInfo.deviceLevel == CameraLevel.UNKNOWN) {
                return false;
            }
        }

        if ((CameraInfo.CAMERA_CHECK_FPS_FLAG & requiredCapability) > 0) {
            if (!hasSufficientFps(cameraInfo.fpsRanges)) {
                return false;
            }
        }

        if ((CameraInfo.CAMERA_CHECK_ISO_ADJUSTABLE_FLAG & requiredCapability) > 0) {
            if (!hasIsoControl(cameraInfo.cameraId)) {
                return false;
            }
        }

        if ((CameraInfo.CAMERA_CHECK_RGBGAIN_ADJUSTABLE_FLAG & requiredCapability) > 0) {
            if (!hasRgbGainControl(cameraInfo.cameraId)) {
                return false;
            }
        }

        if ((CameraInfo.CAMERA_CHECK_MIN_PIXEL_FLAG & requiredCapability) > 0) {

            // A camera whose YUV_420 size list is null or empty fails the pixel check outright.
            if (null == cameraInfo.outputSizes || cameraInfo.outputSizes.length <= 0) {
                return false;
            }

            boolean result = false;
            for (Size size : cameraInfo.outputSizes) {
                // The int product is compared with 307200 and one qualifying size is enough:
                // 640x480 gives exactly 307200 and passes, 1280x240 also passes by area despite
                // its small height, while 320x240 gives 76800 and fails.
                int area = size.getHeight() * size.getWidth();
                // at least 640 x 480 pixels
                if (area >= 307200L) {
                    result = true;
                    break;
                }
            }
            if (!result) {
                return false;
            }
        }

        return true;
    }

    /**
     * Filters every cached camera with the same checks and order as checkAnuraSupportedCamera,
     * skipping a camera at its first failed check instead of returning. The result is always a new
     * list holding the same CameraInfo objects as the cache, in cache order. It is empty when no
     * camera passes or none were found, and with requiredCapability 0 it holds every cached
     * camera.
     */
    @Override
    public List<CameraInfo> getAnuraSupportedCameras(int requiredCapability) {
        List<CameraInfo> supportedCameras = new ArrayList<>();
        for (CameraInfo cameraInfo : getCameraInfos()) {

            if ((CameraInfo.CAMERA_CHECK_LEGACY_FLAG & requiredCapability) > 0) {
                if (cameraInfo.deviceLevel == CameraLevel.LEGACY || cameraInfo.deviceLevel == CameraLevel.UNKNOWN) {
                    continue;
                }
            }

            if ((CameraInfo.CAMERA_CHECK_FPS_FLAG & requiredCapability) > 0) {
                if (!hasSufficientFps(cameraInfo.fpsRanges)) {
                    continue;
                }
            }

            if ((CameraInfo.CAMERA_CHECK_ISO_ADJUSTABLE_FLAG & requiredCapability) > 0) {
                if (!hasIsoControl(cameraInfo.cameraId)) {
                    continue;
                }
            }

            if ((CameraInfo.CAMERA_CHECK_RGBGAIN_ADJUSTABLE_FLAG & requiredCapability) > 0) {
                if (!hasRgbGainControl(cameraInfo.cameraId)) {
                    continue;
                }
            }

            if ((CameraInfo.CAMERA_CHECK_MIN_PIXEL_FLAG & requiredCapability) > 0) {

                if (null == cameraInfo.outputSizes || cameraInfo.outputSizes.length <= 0) {
                    continue;
                }

                boolean result = false;
                for (Size size : cameraInfo.outputSizes) {
                    // Same area rule as the single-camera check: any one size of at least 307200
                    // pixels keeps the camera.
                    int area = size.getHeight() * size.getWidth();
                    // at least 640 x 480 pixels
                    if (area >= 307200L) {
                        result = true;
                        break;
                    }
                }
                if (!result) {
                    continue;
                }
            }

            supportedCameras.add(cameraInfo);
        }
        return supportedCameras;
    }

    /**
     * Get all camera infos, reading them once and caching them.
     */
    @Override
    public final List<CameraInfo> getCameraInfos() {

        // The cache counts as filled only when it holds at least one entry, so on a device that
        // lists no cameras, or when listing fails, every call queries the CameraManager again. The
        // same list object is returned each time, so a caller that modifies it modifies the cache.
        if (cameraInfoCache.size() > 0) {
            return cameraInfoCache;
        }

        List<String> cameraIds = new ArrayList<>();
        // Any Throwable from listing ids is logged and swallowed, leaving cameraIds empty so the
        // method returns the empty cache.
        try {
            final String[] cameraIdList = cameraManager.getCameraIdList();
            if (null != cameraIdList && cameraIdList.length > 0) {
                for (String cameraId : cameraIdList) {
                    AnuLogUtil.d("a", "getAvailableCameras cameraId=" + cameraId);
                    cameraIds.add(cameraId);
                }
            } else {
                AnuLogUtil.e("a", "null == cameraIdList || cameraIdList.length <= 0");
            }
        } catch (Throwable e) {
            AnuLogUtil.e("a", e);
        }

        // Each getter fetches characteristics separately and falls back to FACING_OTHERS, UNKNOWN
        // or null on CameraAccessException, so a camera is still cached with those fields at their
        // fallback values.
        for (String cameraId : cameraIds) {

            final CameraInfo cameraInfo = new CameraInfo();
            cameraInfo.cameraId = cameraId;
            cameraInfo.cameraFacing = getCameraFacing(cameraId);
            cameraInfo.deviceLevel = getDeviceLevel(cameraId);
            cameraInfo.isoRange = getIsoRange(cameraId);
            cameraInfo.exposureTimeRange = getExposureTimeRange(cameraId);
            cameraInfo.fpsRanges = getFpsRanges(cameraId);
            // Sizes are read for YUV_420 only, so the minimum-pixel check sees only that format's
            // sizes.
            cameraInfo.outputSizes = getOutputSizes(cameraId, ColorFormat.YUV_420);

            AnuLogUtil.d("a", "cameraInfo=" + cameraInfo.toString());

            cameraInfoCache.add(cameraInfo);
        }

        return cameraInfoCache;
    }

    /**
     * Maps LENS_FACING_FRONT to front and LENS_FACING_BACK to back; external and any other value
     * give FACING_OTHERS.
     * Only CameraAccessException is caught here, and other exceptions reach the caller.
     */
    public final CameraFacing getCameraFacing(String cameraId) {
        try {
            final CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            final Integer lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            if (lensFacing.intValue() == CameraCharacteristics.LENS_FACING_FRONT) {
                return CameraFacing.FACING_FRONT;
            } else if (lensFacing.intValue() == CameraCharacteristics.LENS_FACING_BACK) {
                return CameraFacing.FACING_BACK;
            } else {
                return CameraFacing.FACING_OTHERS;
            }
        } catch (CameraAccessException e) {
            AnuLogUtil.e("a", e);
            return CameraFacing.FACING_OTHERS;
        }
    }

    /**
     * Maps INFO_SUPPORTED_HARDWARE_LEVEL to CameraLevel. A missing value, an access error or a
     * level outside the five cases all give UNKNOWN. LEGACY is logged as a warning, the others at
     * debug level.
     */
    public final CameraLevel getDeviceLevel(String cameraId) {
        try {
            final CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            final Integer supportedHardwareLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

            if (null == supportedHardwareLevel) {
                AnuLogUtil.w("a", "Can not get camera device level");
                return CameraLevel.UNKNOWN;
            }

            CameraLevel cameraLevel = CameraLevel.UNKNOWN;

            switch (supportedHardwareLevel) {
                case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL:
                    cameraLevel = CameraLevel.FULL;
                    AnuLogUtil.d("a", "hardware supported level:LEVEL_FULL");
                    break;
                case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED:
                    cameraLevel = CameraLevel.LIMITED;
                    AnuLogUtil.d("a", "hardware supported level:LEVEL_LIMITED");
                    break;
                case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY:
                    cameraLevel = CameraLevel.LEGACY;
                    AnuLogUtil.w("a", "hardware supported level:LEVEL_LEGACY");
                    break;
                case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3:
                    cameraLevel = CameraLevel.LEVEL_3;
                    AnuLogUtil.d("a", "hardware supported level:LEVEL_3");
                    break;
                case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL:
                    cameraLevel = CameraLevel.EXTERNAL;
                    AnuLogUtil.d("a", "hardware supported level:EXTERNAL");
                    break;
            }

            return cameraLevel;

        } catch (CameraAccessException e) {
            AnuLogUtil.e("a", e);
            return CameraLevel.UNKNOWN;
        }
    }

    /**
     * Returns the sensor sensitivity range, or null when reading characteristics throws
     * CameraAccessException or when the camera reports no value for the key.
     */
    public final Range<Integer> getIsoRange(String cameraId) {
        try {
            final CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            return cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
        } catch (CameraAccessException e) {
            AnuLogUtil.e("a", e);
            return null;
        }
    }

    /**
     * Same pattern for the exposure time range, held as Long values; null on access error or when
     * the camera does not report it.
     */
    public final Range<Long> getExposureTimeRange(String cameraId) {
        try {
            final CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            return cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
        } catch (CameraAccessException e) {
            AnuLogUtil.e("a", e);
            return null;
        }
    }

    /**
     * Returns the auto-exposure target frame-rate ranges consumed by hasSufficientFps, or null on
     * access error or when absent.
     */
    public final Range<Integer>[] getFpsRanges(String cameraId) {
        try {
            final CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            return cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        } catch (CameraAccessException e) {
            AnuLogUtil.e("a", e);
            return null;
        }
    }

    /**
     * On CameraAccessException this returns an empty list rather than null, so hasIsoControl and
     * hasRgbGainControl then loop over nothing and report false.
     */
    public final List<CaptureRequest.Key<?>> getAvailableRequestKeys(String cameraId) {
        try {
            final CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            return cameraCharacteristics.getAvailableCaptureRequestKeys();
        } catch (CameraAccessException e) {
            AnuLogUtil.e("a", e);
            return Collections.emptyList();
        }
    }

    /**
     * Converts colorFormat with VideoFormat.convertToImageFormat and asks the stream configuration
     * map for output sizes in that format; returns null when the map is missing or characteristics
     * cannot be read.
     */
    public final Size[] getOutputSizes(String cameraId, ColorFormat colorFormat) {
        try {
            final CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            final StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (null != streamConfigurationMap) {
                int internalFormat = VideoFormat.convertToImageFormat(colorFormat);
                return streamConfigurationMap.getOutputSizes(internalFormat);
            }
            return null;
        } catch (CameraAccessException e) {
            AnuLogUtil.e("a", e);
            return null;
        }
    }

    /**
     * A range qualifies only when both ends are at least 30: [30, 30] and [30, 60] pass, while the
     * variable [15, 30] does not. Null or empty input gives false, and the first qualifying range
     * ends the search.
     */
    public static boolean hasSufficientFps(Range<Integer>[] fpsRanges) {
        boolean result = false;

        if (null != fpsRanges && fpsRanges.length > 0) {
            for (Range<Integer> range : fpsRanges) {
                int lower = range.getLower().intValue();
                int upper = range.getUpper().intValue();
                if (lower >= 30 && upper >= 30) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Reports whether SENSOR_SENSITIVITY is among the capture request keys the camera accepts,
     * logging each key until it is found; the keys are fetched from the CameraManager on each
     * call.
     */
    public final boolean hasIsoControl(String cameraId) {
        boolean result = false;
        List<CaptureRequest.Key<?>> availableKeys = getAvailableRequestKeys(cameraId);
        for (CaptureRequest.Key<?> availableCaptureRequestKey : availableKeys) {
            AnuLogUtil.d("a", "availableCaptureRequestKey=" + availableCaptureRequestKey);
            if (CaptureRequest.SENSOR_SENSITIVITY.equals(availableCaptureRequestKey)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Requires both COLOR_CORRECTION_GAINS and COLOR_CORRECTION_MODE among the request keys. The
     * loop never stops early, so every key is logged, and the non-short-circuit & combines the two
     * flags after the loop.
     */
    public final boolean hasRgbGainControl(String cameraId) {
        boolean gainControl = false;
        boolean correctionControl = false;
        List<CaptureRequest.Key<?>> availableKeys = getAvailableRequestKeys(cameraId);
        for (CaptureRequest.Key<?> availableCaptureRequestKey : availableKeys) {
            AnuLogUtil.d("a", "availableCaptureRequestKey=" + availableCaptureRequestKey);
            if (CaptureRequest.COLOR_CORRECTION_GAINS.equals(availableCaptureRequestKey)) {
                gainControl = true;
            }
            if (CaptureRequest.COLOR_CORRECTION_MODE.equals(availableCaptureRequestKey)) {
                correctionControl = true;
            }
        }
        return gainControl & correctionControl;
    }

}
