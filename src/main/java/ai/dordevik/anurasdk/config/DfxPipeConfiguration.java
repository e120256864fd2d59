/*
 * Concrete configuration identified as "DfxPipe": it defines no startup keys, supplies runtime
 * defaults for the box, frame rate, lighting, face pose and movement limits, chunk timing and
 * on/off checks, and does no persistence. Its constructor runs the base sequence in order: the
 * base constructor seeds the tables from getDefaultRuntimeConfig, createConfigJSONObject parses
 * the given string and unwraps the "DfxPipe" section, and initInternal overlays that section's
 * values. Every default is stored as a string, so callers read values through the base class's
 * parsing getters.
 */
package ai.dordevik.anurasdk.config;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/*
 * DFX-specific configuration class to manage startup and runtime config.
 */
public class DfxPipeConfiguration extends Configuration<DfxPipeConfiguration.StartupKey, DfxPipeConfiguration.RuntimeKey> {

    /**
     * Spellings expected for the MODE runtime value; the default is the discrete one, and nothing
     * here checks MODE against them.
     */
    public static String MODE_DISCRETE_CONSTANT = "discrete";
    public static String MODE_STREAMING_CONSTANT = "streaming";
    // ------------------- Defaults ---------------------------------------------------------------
    public static final int DEFAULT_BOX_CENTER_X_PCT        = 50;
    public static final int DEFAULT_BOX_CENTER_Y_PCT        = 75;
    public static final int DEFAULT_BOX_WIDTH_PCT           = 100;
    public static final int DEFAULT_BOX_HEIGHT_PCT          = 100;
    public static final int DEFAULT_DARK_THRESHOLD          = 16;
    public static final int DEFAULT_BRIGHT_THRESHOLD        = 255;
    public static final float DEFAULT_BACK_LIGHT_THRESHOLD  = 255.0f;
    public static final float DEFAULT_BACK_LIGHT_SEARCH_FACTOR = 1.5f;
    public static final float DEFAULT_BACK_LIGHT_MAX_PIXELS_PCT = 85.0f;
    public static final float DEFAULT_DURATION_PER_CHUNK    = 5.0f;         // Seconds
    public static final long DEFAULT_TOTAL_NUMBER_CHUNKS    = 6;            // 30 seconds total
    public static final float DEFAULT_MINIMUM_FRAME_RATE    = 20.0f;        // FPS
    public static final float DEFAULT_MAX_FACE_ROTATE_LR_DEG = 15.0f;       // Default face horizontal rotation in degrees
    public static final float DEFAULT_MAX_FACE_ROTATE_UD_DEG = 25.0f;       // Default face vertical rotation in degrees
    public static final float DEFAULT_MIN_INTER_PUPIL_DIST_PX = 100.0f;      // Default minimal distance required between inter-pupil points
    public static final float DEFAULT_MAX_FACE_MOVEMENT_MM  = 10.0f;        // Maximum allowed movement of fiducial points (in mm)
    /**
     * Used as the default for MAX_FACE_MOVEMENT_MM below.
     */
    public static final float DEFAULT_PRE_MEASUREMENT_MAX_FACE_MOVEMENT_MM  = 30.0f;
    public static final float DEFAULT_MAX_EYEBROW_MOVEMENT_MM = 6.0f;
    public static final long DEFAULT_FACE_MOVEMENT_WINDOW_MS = 2000;         // Maximum duration of allowed movement (ms)
    public static final float DEFAULT_CAMERA_ROTATE_CHUNK_THRESHOLD = 0.25f;
    public static final float DEFAULT_CAMERA_ROTATE_WINDOW_THRESHOLD = 0.05f;

    // ------------------- Config handle ----------------------------------------------------------
    @Override
    public Map<RuntimeKey, Object> getDefaultRuntimeConfig() {
        // Builds a new map on every call, so changing the result has no lasting effect; it runs
        // from the base constructor before this class's instance initialization and so relies only
        // on static constants.
        Map<RuntimeKey, Object> defaultRuntimeConfigs = new HashMap<>();

        // ---- Variables const ----
        defaultRuntimeConfigs.put(RuntimeKey.BOX_CENTER_X_PCT, String.valueOf(DEFAULT_BOX_CENTER_X_PCT));
        defaultRuntimeConfigs.put(RuntimeKey.BOX_CENTER_Y_PCT, String.valueOf(DEFAULT_BOX_CENTER_Y_PCT));
        defaultRuntimeConfigs.put(RuntimeKey.BOX_WIDTH_PCT, String.valueOf(DEFAULT_BOX_WIDTH_PCT));
        defaultRuntimeConfigs.put(RuntimeKey.BOX_HEIGHT_PCT, String.valueOf(DEFAULT_BOX_HEIGHT_PCT));
        defaultRuntimeConfigs.put(RuntimeKey.MINIMUM_FRAME_RATE, String.valueOf(DEFAULT_MINIMUM_FRAME_RATE));
        defaultRuntimeConfigs.put(RuntimeKey.DARK_THRESHOLD, String.valueOf(DEFAULT_DARK_THRESHOLD));
        defaultRuntimeConfigs.put(RuntimeKey.BRIGHT_THRESHOLD, String.valueOf(DEFAULT_BRIGHT_THRESHOLD));
        defaultRuntimeConfigs.put(RuntimeKey.BACK_LIGHT_THRESHOLD, String.valueOf(DEFAULT_BACK_LIGHT_THRESHOLD));
        defaultRuntimeConfigs.put(RuntimeKey.BACK_LIGHT_SEARCH_FACTOR, String.valueOf(DEFAULT_BACK_LIGHT_SEARCH_FACTOR));
        defaultRuntimeConfigs.put(RuntimeKey.BACK_LIGHT_MAX_PIXELS_PCT, String.valueOf(DEFAULT_BACK_LIGHT_MAX_PIXELS_PCT));
        defaultRuntimeConfigs.put(RuntimeKey.MAX_FACE_ROTATE_LR_DEG, String.valueOf(DEFAULT_MAX_FACE_ROTATE_LR_DEG));
        defaultRuntimeConfigs.put(RuntimeKey.MAX_FACE_ROTATE_UD_DEG, String.valueOf(DEFAULT_MAX_FACE_ROTATE_UD_DEG));
        defaultRuntimeConfigs.put(RuntimeKey.MIN_INTER_PUPIL_DIST_PX, String.valueOf(DEFAULT_MIN_INTER_PUPIL_DIST_PX));
        // This key takes the pre-measurement value, 30.0 mm, and reads back as "30.0".
        defaultRuntimeConfigs.put(RuntimeKey.MAX_FACE_MOVEMENT_MM, String.valueOf(DEFAULT_PRE_MEASUREMENT_MAX_FACE_MOVEMENT_MM));
        defaultRuntimeConfigs.put(RuntimeKey.FACE_MOVEMENT_WINDOW_MS, String.valueOf(DEFAULT_FACE_MOVEMENT_WINDOW_MS));
        defaultRuntimeConfigs.put(RuntimeKey.MAX_EYEBROW_MOVEMENT_MM, String.valueOf(DEFAULT_MAX_EYEBROW_MOVEMENT_MM));
        defaultRuntimeConfigs.put(RuntimeKey.CAMERA_ROTATE_CHUNK_THRESHOLD, String.valueOf(DEFAULT_CAMERA_ROTATE_CHUNK_THRESHOLD));
        defaultRuntimeConfigs.put(RuntimeKey.CAMERA_ROTATE_WINDOW_THRESHOLD, String.valueOf(DEFAULT_CAMERA_ROTATE_WINDOW_THRESHOLD));

        // Read back, getRuntimeParameterLong(TOTAL_NUMBER_CHUNKS) parses "6" to 6 and
        // getRuntimeParameterFloat(DURATION_PER_CHUNK) parses "5.0" to 5.0f.
        defaultRuntimeConfigs.put(RuntimeKey.TOTAL_NUMBER_CHUNKS, String.valueOf(DEFAULT_TOTAL_NUMBER_CHUNKS));
        defaultRuntimeConfigs.put(RuntimeKey.DURATION_PER_CHUNK, String.valueOf(DEFAULT_DURATION_PER_CHUNK));

        // ---- Constraints const ----
        defaultRuntimeConfigs.put(RuntimeKey.CHECK_MINIMUM_FRAME_RATE, Boolean.TRUE.toString());
        // Flags are the strings "true" and "false", which the boolean getters map; of these only
        // the frame-rate check starts enabled.
        defaultRuntimeConfigs.put(RuntimeKey.CHECK_LIGHTING, Boolean.FALSE.toString());

        defaultRuntimeConfigs.put(RuntimeKey.CHECK_BACK_LIGHT, Boolean.FALSE.toString());

        defaultRuntimeConfigs.put(RuntimeKey.CHECK_EYEBROW_MOVEMENT, Boolean.FALSE.toString());
        defaultRuntimeConfigs.put(RuntimeKey.CHECK_CAMERA_MOVEMENT, Boolean.FALSE.toString());

        defaultRuntimeConfigs.put(RuntimeKey.CHECK_FACE_CENTERED, Boolean.FALSE.toString());
        defaultRuntimeConfigs.put(RuntimeKey.CHECK_FACE_DIRECTION, Boolean.FALSE.toString());
        defaultRuntimeConfigs.put(RuntimeKey.CHECK_FACE_MOVEMENT, Boolean.FALSE.toString());
        defaultRuntimeConfigs.put(RuntimeKey.CHECK_FACE_DISTANCE, Boolean.FALSE.toString());
        defaultRuntimeConfigs.put(RuntimeKey.CHECK_MAX_FACE_DISTANCE, Boolean.FALSE.toString());

        defaultRuntimeConfigs.put(RuntimeKey.MODE, MODE_DISCRETE_CONSTANT);

        return defaultRuntimeConfigs;
    }

    @Override
    public Map<StartupKey, String> getDefaultStartupConfig() {
        // Empty, matching StartupKey, which has no constants.
        Map<StartupKey, String> defaultStartupConfigs = new HashMap<>();
        return defaultStartupConfigs;
    }

    @Override
    public String loadConfig() {
        // With nothing to load, a null string passed to the constructor leaves only the defaults.
        return null;
    }

    /**
     * Saving does nothing here.
     */
    @Override
    public void saveConfig() {
    }

    @Override
    public RuntimeKey runtimeValueOf(String key) {
        // Enum.valueOf throws IllegalArgumentException for an unknown name and
        // NullPointerException for null; nullableRuntimeValueOf maps both to null.
        return RuntimeKey.valueOf(key);
    }

    @Override
    public StartupKey startupValueOf(String key) {
        // StartupKey has no constants, so this throws for every name.
        return StartupKey.valueOf(key);
    }

    /**
     * With no constants the enum-keyed startup getters cannot be called with a value; startup
     * entries can only come from raw JSON keys.
     */
    public enum StartupKey {}

    /**
     * Constant names double as the string keys in the tables and in JSON, so renaming one stops
     * existing input from matching it.
     */
    public enum RuntimeKey {
        BOX_CENTER_X_PCT,           // Integer
        BOX_CENTER_Y_PCT,           // Integer
        BOX_WIDTH_PCT,              // Integer
        BOX_HEIGHT_PCT,             // Integer

        MINIMUM_FRAME_RATE,         // Float

        DARK_THRESHOLD,             // Integer
        BRIGHT_THRESHOLD,           // Integer
        BACK_LIGHT_THRESHOLD,       // Float
        BACK_LIGHT_SEARCH_FACTOR,   // Float
        BACK_LIGHT_MAX_PIXELS_PCT,  // Float

        MAX_FACE_ROTATE_LR_DEG,     // Float
        MAX_FACE_ROTATE_UD_DEG,     // Float

        MIN_INTER_PUPIL_DIST_PX,    // Float
        /**
         * The only constant with no default, so it reads as null until configured.
         */
        MAX_INTER_PUPIL_DIST_PX,    // Float

        MAX_FACE_MOVEMENT_MM,       // Float
        FACE_MOVEMENT_WINDOW_MS,    // Long
        MAX_EYEBROW_MOVEMENT_MM,    // Float

        CAMERA_ROTATE_CHUNK_THRESHOLD,  // Float
        CAMERA_ROTATE_WINDOW_THRESHOLD, // Float

        TOTAL_NUMBER_CHUNKS,        // Long
        DURATION_PER_CHUNK,         // Float

        CHECK_MINIMUM_FRAME_RATE,   // Boolean
        CHECK_FACE_CENTERED,        // Boolean
        CHECK_FACE_DISTANCE,        // Boolean
        CHECK_MAX_FACE_DISTANCE,    // Boolean
        CHECK_FACE_DIRECTION,       // Boolean
        CHECK_LIGHTING,             // Boolean
        CHECK_FACE_MOVEMENT,        // Boolean
        CHECK_BACK_LIGHT,           // Boolean
        CHECK_CAMERA_MOVEMENT,      // Boolean
        CHECK_EYEBROW_MOVEMENT,     // Boolean
        MODE                        // String, discrete, streaming
    }

    // ---------------------- Initializer ---------------------------------------------------------

    public DfxPipeConfiguration(@NonNull Context context, @Nullable String jsonConfig) {
        // Order matters: defaults first, then parse and unwrap, then overlay, since initInternal
        // reads the jsonConfig that createConfigJSONObject sets. For example
        // {"DfxPipe":{"runtimeConfig":{"MODE":"streaming"}}} sets MODE to "streaming", while a
        // string without the "DfxPipe" wrapper is replaced by {} because isLoadedFromDisk is still
        // false, leaving only defaults.
        super(context, jsonConfig);
        createConfigJSONObject(jsonConfig);
        initInternal(this.jsonConfig);
    }

    @Override
    public String getId() {
        // Also the wrapper key that toJSONObject writes, so its output, as a string, can be passed
        // back to the constructor.
        return "DfxPipe";
    }

    // ---------------------- Convenience methods -------------------------------------------------

    /**
     * Enables or disables the face constraints.
     *
     * @param value boolean state to set for the face constraints.
     */
    public void setDefaultConstraints(boolean value) {
        // Only the five face-related checks change; the frame-rate, lighting, back-light, camera
        // and eyebrow checks keep their values, and the new ones are stored as "true" or "false".
        setRuntimeParameter(RuntimeKey.CHECK_FACE_CENTERED, String.valueOf(value));
        setRuntimeParameter(RuntimeKey.CHECK_FACE_DIRECTION, String.valueOf(value));
        setRuntimeParameter(RuntimeKey.CHECK_FACE_MOVEMENT, String.valueOf(value));
        setRuntimeParameter(RuntimeKey.CHECK_FACE_DISTANCE, String.valueOf(value));
        setRuntimeParameter(RuntimeKey.CHECK_MAX_FACE_DISTANCE, String.valueOf(value));
    }
}
