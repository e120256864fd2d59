/*
 * Configuration for a rendering video sink, keyed by two enums. The startup keys hold face and
 * filter strings for regions and for histograms. The runtime keys are flags for updating the
 * image, regions, line and histogram. The constructor hands the context and JSON to the base
 * class, then calls createConfigJSONObject and initInternal on the stored jsonConfig, in that
 * order. loadConfig returns null and saveConfig does nothing, so this class never reads or writes
 * stored settings itself.
 */
package ai.dordevik.anurasdk.config;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class RenderingVideoSinkConfig extends Configuration<RenderingVideoSinkConfig.StartupKey, RenderingVideoSinkConfig.RuntimeKey>{

    public static final String NO_FILTER = "*";
    public static final String DEFAULT_REGION_FACE = "1";
    /**
     * The filter defaults are '#'-separated strings, and regions and histograms share the same
     * face and filter defaults.
     */
    public static final String DEFAULT_REGION_FILTER = "3#17#12#10";
    public static final String DEFAULT_HISTOGRAM_FACE = "1";
    public static final String DEFAULT_HISTOGRAM_FILTER = "3#17#12#10";

    public enum RuntimeKey {
        UPDATE_IMAGE,
        UPDATE_REGIONS,
        UPDATE_LINE,
        UPDATE_HISTOGRAM
    }

    @Override
    public RuntimeKey runtimeValueOf(String key) {
        // Enum valueOf needs the exact constant name, so an unknown name throws
        // IllegalArgumentException and null throws NullPointerException.
        return RuntimeKey.valueOf(key);
    }

    @Override
    public Map<RuntimeKey, Object> getDefaultRuntimeConfig() {
        // Every flag is stored as the string "true" from String.valueOf(Boolean.TRUE), not as a
        // Boolean, so readers must compare or parse strings.
        Map<RuntimeKey, Object> keyObjectMap = new HashMap<>();
        keyObjectMap.put(RuntimeKey.UPDATE_IMAGE, String.valueOf(Boolean.TRUE));
        keyObjectMap.put(RuntimeKey.UPDATE_REGIONS, String.valueOf(Boolean.TRUE));
        keyObjectMap.put(RuntimeKey.UPDATE_HISTOGRAM, String.valueOf(Boolean.TRUE));
        keyObjectMap.put(RuntimeKey.UPDATE_LINE, String.valueOf(Boolean.TRUE));
        return keyObjectMap;
    }

    public enum StartupKey {
        REGION_FACE,
        REGION_FILTER,
        HISTOGRAM_FACE,
        HISTOGRAM_FILTER
    }

    @Override
    public StartupKey startupValueOf(String key) {
        return StartupKey.valueOf(key);
    }


    @Override
    public Map<StartupKey, String> getDefaultStartupConfig() {
        Map<StartupKey, String> keyStringMap = new HashMap<>();
        keyStringMap.put(StartupKey.REGION_FACE, DEFAULT_REGION_FACE);
        keyStringMap.put(StartupKey.REGION_FILTER, DEFAULT_REGION_FILTER);
        keyStringMap.put(StartupKey.HISTOGRAM_FACE, DEFAULT_HISTOGRAM_FACE);
        keyStringMap.put(StartupKey.HISTOGRAM_FILTER, DEFAULT_HISTOGRAM_FILTER);
        return keyStringMap;
    }

    /**
     * createConfigJSONObject must run before initInternal, because initInternal reads
     * this.jsonConfig, which that call prepares.
     */
    public RenderingVideoSinkConfig(@NonNull Context context, @Nullable String json) {
        super(context, json);
        createConfigJSONObject(json);
        initInternal(this.jsonConfig);
    }

    @Override
    public String getId() {
        // This fixed id names the sink's configuration section.
        return "RenderingVideoSink";
    }

    @Override
    public String loadConfig() {
        return null;
    }

    @Override
    public void saveConfig() {
    }
}
