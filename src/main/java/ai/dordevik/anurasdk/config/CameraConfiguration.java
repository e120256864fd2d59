/*
 * Holds the camera adapter's configuration, which has no startup keys and fourteen runtime keys.
 * Thirteen of these have built-in defaults: colour-channel bounds, exposure time, ISO, flip,
 * rotation and minimum frame rate. The constructor hands the context and optional config string to
 * the base Configuration, runs createConfigJSONObject on that string, and then passes jsonConfig
 * to initInternal. saveConfig and loadConfig do nothing, so no settings are written or read back
 * through this class.
 */
package ai.dordevik.anurasdk.config;

import ai.dordevik.anurasdk.utils.AnuLogUtil;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Camera Configuration allows configuration of manual camera settings to the camera adapter
 * * The configuration options that are adjustable and their defaults are:
 * * <p>
 * * Startup Properties
 * * <p>
 * * None
 * * <p>
 * * Runtime Properties
 * * <p>
 * * MIN_RED               40
 * * MAX_RED               100
 * * MIN_GREEN             105
 * * MAX_GREEN             135
 * * MIN_BLUE              105
 * * MAX_BLUE              135
 * * MIN_EXPOSURE_TIME     50000
 * * MAX_EXPOSURE_TIME     2000000000
 * * MIN_ISO               50
 * * MAX_ISO               1000
 * * CAMERA_FLIP           -1
 * * CAMERA_ROTATION       -1
 * * CAMERA_FRAME_RATE_MIN 25
 */
public class CameraConfiguration extends Configuration<CameraConfiguration.StartupKey, CameraConfiguration.RuntimeKey> {

    public static final int DEFAULT_MIN_RED = 40;
    public static final int DEFAULT_MAX_RED = 100;
    public static final int DEFAULT_MIN_GREEN = 105;
    public static final int DEFAULT_MAX_GREEN = 135;
    public static final int DEFAULT_MIN_BLUE = 105;
    public static final int DEFAULT_MAX_BLUE = 135;
    public static final int DEFAULT_MIN_EXPOSURE_TIME = 50000;
    /**
     * 2000000000 still fits in an int, because it is below Integer.MAX_VALUE of 2147483647.
     */
    public static final int DEFAULT_MAX_EXPOSURE_TIME = 2000000000;
    public static final int DEFAULT_MIN_ISO = 50;
    public static final int DEFAULT_MAX_ISO = 1000;
    public static final int DEFAULT_CAMERA_FLIP = -1;
    public static final int DEFAULT_CAMERA_ROTATION = -1;
    public static final int DEFAULT_CAMERA_FRAME_RATE_MIN = 25; // 25 fps

    public CameraConfiguration(@NonNull Context context, @Nullable String cameraConfig) {
        super(context, cameraConfig);

        AnuLogUtil.d("CameraConfiguration", "cameraConfig: " + cameraConfig);

        // initInternal receives jsonConfig only after createConfigJSONObject has run on the same
        // string, so these two calls keep this order.
        createConfigJSONObject(cameraConfig);

        initInternal(jsonConfig);
    }

    @Override
    public Map<StartupKey, String> getDefaultStartupConfig() {
        Map<StartupKey, String> defaultStartupConfig = new HashMap<>();
        // The map is empty because StartupKey declares no constants.
        return defaultStartupConfig;
    }

    @Override
    public String getId() {
        // The id is fixed and does not depend on the supplied config.
        return "CameraAdapter";
    }

    @Override
    public Map<RuntimeKey, Object> getDefaultRuntimeConfig() {
        // A new HashMap is built on each call, so a caller changing it does not alter later
        // defaults. CAMERA_ID gets no entry.
        Map<RuntimeKey, Object> defaultRunTimeConfig = new HashMap<>();

        defaultRunTimeConfig.put(RuntimeKey.MIN_RED, DEFAULT_MIN_RED);
        defaultRunTimeConfig.put(RuntimeKey.MAX_RED, DEFAULT_MAX_RED);
        defaultRunTimeConfig.put(RuntimeKey.MIN_GREEN, DEFAULT_MIN_GREEN);
        defaultRunTimeConfig.put(RuntimeKey.MAX_GREEN, DEFAULT_MAX_GREEN);
        defaultRunTimeConfig.put(RuntimeKey.MIN_BLUE, DEFAULT_MIN_BLUE);
        defaultRunTimeConfig.put(RuntimeKey.MAX_BLUE, DEFAULT_MAX_BLUE);
        defaultRunTimeConfig.put(RuntimeKey.MIN_EXPOSURE_TIME, DEFAULT_MIN_EXPOSURE_TIME);
        defaultRunTimeConfig.put(RuntimeKey.MAX_EXPOSURE_TIME, DEFAULT_MAX_EXPOSURE_TIME);
        defaultRunTimeConfig.put(RuntimeKey.MIN_ISO, DEFAULT_MIN_ISO);
        defaultRunTimeConfig.put(RuntimeKey.MAX_ISO, DEFAULT_MAX_ISO);
        defaultRunTimeConfig.put(RuntimeKey.CAMERA_FLIP, DEFAULT_CAMERA_FLIP);
        defaultRunTimeConfig.put(RuntimeKey.CAMERA_ROTATION, DEFAULT_CAMERA_ROTATION);
        defaultRunTimeConfig.put(RuntimeKey.CAMERA_FRAME_RATE_MIN, DEFAULT_CAMERA_FRAME_RATE_MIN);

        return defaultRunTimeConfig;
    }

    @Override
    public RuntimeKey runtimeValueOf(String value) {
        // valueOf is exact and case-sensitive. For example, "MIN_RED" resolves but "min_red"
        // throws IllegalArgumentException, and null throws NullPointerException.
        return RuntimeKey.valueOf(value);
    }

    @Override
    public void saveConfig() {
        // we don't save custom configs
    }

    @Override
    public String loadConfig() {
        // we don't load custom configs
        return null;
    }

    @Override
    public StartupKey startupValueOf(String value) {
        // With no StartupKey constants, every non-null name throws IllegalArgumentException.
        return StartupKey.valueOf(value);
    }

    /**
     * Available keys for setting startup properties
     */
    public enum StartupKey {

    }

    /**
     * Available keys for setting runtime properties
     */
    public enum RuntimeKey {
        /**
         * CAMERA_ID is the only key without a default in getDefaultRuntimeConfig.
         */
        CAMERA_ID, MIN_RED, MAX_RED, MIN_GREEN, MAX_GREEN, MIN_BLUE, MAX_BLUE,
        MIN_EXPOSURE_TIME, MAX_EXPOSURE_TIME, MIN_ISO, MAX_ISO,
        CAMERA_FLIP, CAMERA_ROTATION, CAMERA_FRAME_RATE_MIN
    }
}
