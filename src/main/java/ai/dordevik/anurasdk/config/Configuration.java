/*
 * Holds two string-keyed tables of settings, startup values as strings and runtime values as any
 * object, seeded from a subclass's enum-keyed defaults and then overlaid from JSON. A subclass
 * constructor runs, as DfxPipeConfiguration does, the base constructor, then
 * createConfigJSONObject to parse a supplied string or its own loadConfig result and unwrap the
 * section named by getId, then initInternal to copy that section into the tables. Typed getters
 * read a stored value, fall back to the enum default when it is absent, and parse leniently,
 * giving null or a caller default instead of throwing. toJSONObject writes the tables back in the
 * wrapped shape that createConfigJSONObject reads.
 */
package ai.dordevik.anurasdk.config;

import ai.dordevik.anurasdk.error.AnuraRuntimeError;
import ai.dordevik.anurasdk.utils.AnuLogUtil;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Generic configuration class to manage startup and runtime config. Implementers must provide
 * defaults for each and allow initialization from a JSON string.
 */
public abstract class Configuration<StartupEnumType extends Enum<StartupEnumType>, RuntimeEnumType extends Enum<RuntimeEnumType>> implements Cloneable {
    /**
     * Section names used both when initInternal reads JSON and when toJSONObject writes it, so
     * changing them breaks reading back earlier output.
     */
    public static final String RUNTIME_CONFIG_KEY = "runtimeConfig";
    public static final String STARTUP_CONFIG_KEY = "startupConfig";
    /**
     * Keys are enum names from the defaults or raw JSON keys, which initInternal does not check
     * against the enum; values are strings.
     */
    private Map<String, String> startupConfigs;
    /**
     * Values are stored as given: JSON input arrives as strings, while defaults and
     * setRuntimeParameter can put any object, which is why the typed getters go through toString
     * before parsing.
     */
    private Map<String, Object> runtimeConfigs;
    /**
     * After createConfigJSONObject this holds the section found under getId, the whole parsed
     * object, or an empty one; later parameter changes do not update it.
     */
    @NonNull
    protected JSONObject jsonConfig;
    /**
     * Decides whether JSON lacking a top-level getId key is kept (true) or replaced by an empty
     * object (false); this class never sets it, so it stays false unless a subclass does.
     */
    protected boolean isLoadedFromDisk;


    /**
     * Returns the object captured during construction, not the current tables; toJSONObject builds
     * those.
     */
    public JSONObject getJsonConfiguration() {
        return jsonConfig;
    }

    public abstract String getId();

    // ------------------- Config handle for inherited class --------------------------------------
    public abstract Map<StartupEnumType, String> getDefaultStartupConfig();

    public abstract Map<RuntimeEnumType, Object> getDefaultRuntimeConfig();

    /**
     * Turns whatever the subclass lookup throws for an unknown or null name into null.
     */
    public RuntimeEnumType nullableRuntimeValueOf(String key) {
        try {
            return runtimeValueOf(key);
        } catch (Exception e) {
            return null;
        }
    }

    abstract public RuntimeEnumType runtimeValueOf(String key);


    /**
     * Same null-on-failure wrapper as nullableRuntimeValueOf, for startup keys.
     */
    public StartupEnumType nullableStartupValueOf(String key) {
        try {
            return startupValueOf(key);
        } catch (Exception e) {
            return null;
        }
    }

    abstract public StartupEnumType startupValueOf(String key);


    /**
     * Consulted by createConfigJSONObject only when no string is passed; a null or empty result
     * means an empty configuration.
     */
    abstract public String loadConfig();

    abstract public void saveConfig();

    public boolean isLoadedFromDisk() {
        return isLoadedFromDisk;
    }

    public void createConfigJSONObject(@Nullable String defaultStringConfig) {
        try {
            if (defaultStringConfig != null) {
                jsonConfig = new JSONObject(defaultStringConfig);
            } else {
                String loadedConfig = loadConfig();
                AnuLogUtil.d("Configuration", "---" + getId() + "--- loadedConfig=" + loadedConfig);
                if (loadedConfig == null || loadedConfig.isEmpty()) {
                    jsonConfig = new JSONObject();
                } else {
                    jsonConfig = new JSONObject(loadedConfig);
                }
            }
        } catch (JSONException e) {
            AnuLogUtil.e("Configuration", e);
            // Malformed JSON is not tolerated: construction fails with AnuraRuntimeError carrying
            // the parser message.
            throw new AnuraRuntimeError(e.getMessage());
        }

        // Example: with getId() "DfxPipe", {"DfxPipe":{"MODE":"streaming"}} leaves jsonConfig as
        // {"MODE":"streaming"}.
        if (jsonConfig.has(getId())) {
            jsonConfig = jsonConfig.optJSONObject(getId());
            return;
        }

        // Without the wrapper key the parsed content is dropped unless isLoadedFromDisk is set, so
        // {"MODE":"streaming"} alone becomes {}.
        if (!isLoadedFromDisk) {
            jsonConfig = new JSONObject();
        }
    }
    // ---------------------- Initializer ---------------------------------------------------------

    public Configuration(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Calls the abstract default getters before any subclass field initializer or constructor body
     * has run, so overrides must build their maps from constants only. Defaults are stored under
     * name(), the same key the enum-keyed getters and setters use; no JSON is read here.
     */
    public Configuration(@NonNull Context context, @Nullable String defaultConfigString) {
        Map<StartupEnumType, String> defaultStartupConfigs = getDefaultStartupConfig();
        Map<RuntimeEnumType, Object> defaultRuntimeConfigs = getDefaultRuntimeConfig();

        // Each single call is atomic, but iterating needs an explicit lock on the map, which clone
        // and toJSONObject take.
        this.startupConfigs = Collections.synchronizedMap(new HashMap<>());
        this.runtimeConfigs = Collections.synchronizedMap(new HashMap<>());

        if (defaultStartupConfigs != null) {
            for (StartupEnumType key : defaultStartupConfigs.keySet()) {
                startupConfigs.put(key.name(), defaultStartupConfigs.get(key));
            }
        }
        if (defaultRuntimeConfigs != null) {
            for (RuntimeEnumType key : defaultRuntimeConfigs.keySet()) {
                runtimeConfigs.put(key.name(), defaultRuntimeConfigs.get(key));
            }
        }
    }

    @Override
    public Configuration clone() throws CloneNotSupportedException {
        // super.clone shares every field, so both tables are replaced by new maps filled under the
        // source's lock; values and jsonConfig stay shared with the original, and the copies are
        // plain HashMaps rather than synchronized ones.
        Configuration ret = (Configuration) super.clone();
        ret.startupConfigs = new HashMap<>();
        synchronized (startupConfigs) {
            for (String key : startupConfigs.keySet()) {
                ret.startupConfigs.put(key, startupConfigs.get(key));
            }
        }
        ret.runtimeConfigs = new HashMap<>();
        synchronized (runtimeConfigs) {
            for (String key : runtimeConfigs.keySet()) {
                ret.runtimeConfigs.put(key, runtimeConfigs.get(key));
            }
        }
        return ret;
    }

    /**
     * Only adds or overwrites entries, so defaults survive unless a key matches; values are read
     * with getString, which gives the string form of JSON numbers and booleans too.
     */
    public void initInternal(@NonNull JSONObject config) {
        JSONObject startupConfig = config.optJSONObject(STARTUP_CONFIG_KEY);
        JSONObject runtimeConfig = config.optJSONObject(RUNTIME_CONFIG_KEY);

        if (startupConfig != null) {
            Iterator keys = startupConfig.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                try {
                    // Every key of the startupConfig section is kept, whether or not it names a
                    // StartupEnumType constant.
                    this.startupConfigs.put(key, startupConfig.getString(key));
                } catch (JSONException nfe) {
                    AnuLogUtil.w("Skipping start " + key + " due to: \n" + Log.getStackTraceString(nfe));
                } catch (IllegalArgumentException iae) {
                }
            }
        } else {
            // With no startupConfig section the input is read as flat. Every top-level key other
            // than a runtimeConfig section goes into both maps as a string, with no check against
            // the enum names.
            Iterator keys = config.keys();
            if (keys != null) {
                AnuLogUtil.d("Configuration", "---" + getId() + "--- start put");
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (RUNTIME_CONFIG_KEY.equals(key)) {
                        continue;
                    }
                    try {
                        AnuLogUtil.d("Configuration", "      put key=" + key + ",value=" + config.getString(key));
                        this.startupConfigs.put(key, config.getString(key));
                        this.runtimeConfigs.put(key, config.getString(key));
                    } catch (JSONException nfe) {
                        AnuLogUtil.w("Skipping start  " + key + " due to: \n" + Log.getStackTraceString(nfe));
                    } catch (IllegalArgumentException iae) {
                    }
                }
                AnuLogUtil.d("Configuration", "---" + getId() + "--- end put");
            }
        }

        // Applied after the flat pass, so a key present both at top level and inside runtimeConfig
        // ends up with the runtimeConfig value.
        if (runtimeConfig != null) {
            Iterator keys = runtimeConfig.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                try {
                    this.runtimeConfigs.put(key, runtimeConfig.getString(key));
                } catch (JSONException nfe) {
                    AnuLogUtil.w("Skipping runtime " + key + " due to: \n" + Log.getStackTraceString(nfe));
                } catch (IllegalArgumentException iae) {
                }
            }
        }
    }

    /**
     * Output shape is {getId(): {startupConfig: {...}, runtimeConfig: {...}}}, which
     * createConfigJSONObject unwraps again. A runtime value that JSON cannot hold is logged and
     * skipped; any other exception is logged and whatever was built so far is returned.
     */
    public JSONObject toJSONObject() {
        JSONObject configurationMgr = new JSONObject();
        JSONObject key_config = new JSONObject();
        JSONObject startup = new JSONObject();
        JSONObject runtime = new JSONObject();
        try {
            // The lock covers iteration, which the synchronized map does not guard; the String
            // overload exports only stored values, with no default fallback.
            synchronized (startupConfigs) {
                for (String key : startupConfigs.keySet()) {
                    startup.put(key, getStartupParameter(key));
                }
            }
            key_config.put(STARTUP_CONFIG_KEY, startup);
            synchronized (runtimeConfigs) {
                for (String key : runtimeConfigs.keySet()) {
                    try {
                        runtime.put(key, getRuntimeParameter(key));
                    } catch (JSONException je) {
                        AnuLogUtil.w("Skipping runtime " + key + " due to: \n" + Log.getStackTraceString(je));
                    }
                }
            }
            key_config.put(RUNTIME_CONFIG_KEY, runtime);
            configurationMgr.put(getId(), key_config);
        } catch (Exception e) {
            AnuLogUtil.e("Configuration", e);
        }
        return configurationMgr;
    }

    // ---------------------- Public methods ------------------------------------------------------

    public String getStartupParameter(@NonNull String key) {
        // Null is rejected with NullPointerException; string keys get no fallback to the defaults.
        Objects.requireNonNull(key);
        return startupConfigs.get(key);
    }

    @Nullable
    public String getStartupParameter(@NonNull StartupEnumType key) {
        // Looks up by name(), and only when nothing is stored calls getDefaultStartupConfig()
        // again for the enum key.
        Objects.requireNonNull(key);
        String param = startupConfigs.get(key.name());
        if (param == null) {
            param = getDefaultStartupConfig().get(key);
        }
        return param;
    }

    /**
     * Missing or unrecognised text reads as false: "1" or "on" gives null from the parser and so
     * false here.
     */
    public boolean getStartupParameterBoolean(@NonNull StartupEnumType key) {
        Boolean param = getStartupParameterBooleanObject(key);
        return param == null
                ? false
                : param;
    }

    public boolean getStartupParameterBoolean(
            @NonNull StartupEnumType key,
            boolean defVal
    ) {
        Boolean param = getStartupParameterBooleanObject(key);
        return param != null
                ? param
                : defVal;
    }

    @Nullable
    public Boolean getStartupParameterBooleanObject(@NonNull StartupEnumType key) {
        String param = getStartupParameter(key);
        return parseBooleanOrNull(param);
    }

    public Integer getStartupParameterInt(@NonNull StartupEnumType key) {
        // "5.0" gives null because Integer.parseInt takes no decimal point; text beyond int range
        // also gives null.
        String param = getStartupParameter(key);
        return parseIntegerOrNull(param);
    }

    public Integer getStartupParameterInt(
            @NonNull StartupEnumType key,
            Integer defaultValue
    ) {
        Integer param = getStartupParameterInt(key);
        return param != null
                ? param
                : defaultValue;
    }

    @Nullable
    public Long getStartupParameterLong(@NonNull StartupEnumType key) {
        // "2000" gives 2000L; "2000.0" gives null after a warning.
        String param = getStartupParameter(key);
        return parseLongOrNull(param);
    }

    public Long getStartupParameterLong(
            @NonNull StartupEnumType key,
            @NonNull Long defaultValue
    ) {
        Long param = getStartupParameterLong(key);
        return param != null
                ? param
                : defaultValue;
    }

    /**
     * Stores the value as is under the raw key without checking it names an enum constant; nothing
     * is saved or written into jsonConfig.
     */
    public void setRuntimeParameter(@NonNull String key, @NonNull Object value) {
        Objects.requireNonNull(key);
        runtimeConfigs.put(key, value);
    }

    public void setRuntimeParameter(@NonNull RuntimeEnumType key, @NonNull Object value) {
        Objects.requireNonNull(key);
        runtimeConfigs.put(key.name(), value);
    }

    public Object getRuntimeParameter(String key) {
        return runtimeConfigs.get(key);
    }

    public Object getRuntimeParameter(RuntimeEnumType key) {
        Objects.requireNonNull(key);
        // Falls back to getDefaultRuntimeConfig() only when the stored value is null; the default
        // is returned, not stored.
        Object param = runtimeConfigs.get(key.name());

        if (param == null) {
            param = getDefaultRuntimeConfig().get(key);
        }
        return param;
    }

    public Map<String, Object> getRuntimeConfigs() {
        // Returns the live table, not a copy: caller changes affect this configuration, and
        // iterating it needs a lock on the map.
        return runtimeConfigs;
    }

    public String getRuntimeParameterString(
            RuntimeEnumType key,
            String defaultValue
    ) {
        String param = getRuntimeParameterString(key);
        return param == null
                ? defaultValue
                : param;
    }

    @Nullable
    public String getRuntimeParameterString(RuntimeEnumType key) {
        String value = null;
        // Any stored object is turned into text with toString, so Boolean.TRUE becomes "true" and
        // Integer 7 becomes "7" before the typed getters parse it; a throwing toString is logged
        // and gives null.
        Object param = getRuntimeParameter(key);
        if (param != null) {
            try {
                value = param.toString();
            } catch (Exception e) {
                AnuLogUtil.w("Failed to convert runtimeParameter to string due to " + e);
            }
        }
        return value;
    }

    public boolean getRuntimeParameterBoolean(RuntimeEnumType key) {
        Boolean param = getRuntimeParameterBooleanObject(key);
        return param == null
                ? false
                : param;
    }

    public boolean getRuntimeParameterBoolean(
            RuntimeEnumType key,
            boolean defaultValue
    ) {
        Boolean param = getRuntimeParameterBooleanObject(key);
        return param == null
                ? defaultValue
                : param;
    }

    @Nullable
    public Boolean getRuntimeParameterBooleanObject(RuntimeEnumType key) {
        String param = getRuntimeParameterString(key);
        return parseBooleanOrNull(param);
    }

    public Integer getRuntimeParameterInt(RuntimeEnumType key, Integer defaultValue) {
        Integer param = getRuntimeParameterInt(key);
        return param != null
                ? param
                : defaultValue;
    }

    @Nullable
    public Integer getRuntimeParameterInt(RuntimeEnumType key) {
        // Example: a value set as Long 3000000000L becomes "3000000000", which overflows int and
        // gives null, while getRuntimeParameterLong returns it.
        String param = getRuntimeParameterString(key);
        return parseIntegerOrNull(param);
    }

    @Nullable
    public Long getRuntimeParameterLong(RuntimeEnumType key) {
        String param = getRuntimeParameterString(key);
        return parseLongOrNull(param);
    }

    public Long getRuntimeParameterLong(RuntimeEnumType key, Long defaultValue) {
        Long param = getRuntimeParameterLong(key);
        return param != null
                ? param
                : defaultValue;
    }

    @Nullable
    public Float getRuntimeParameterFloat(RuntimeEnumType key) {
        // Null or empty text gives null with a warning; "20.0" and "20" both parse, other text
        // logs and gives null.
        String param = getRuntimeParameterString(key);
        if (param == null || param.isEmpty()) {
            AnuLogUtil.w("Can not convert null to Float");
            return null;
        }

        Float value = null;
        try {
            value = Float.parseFloat(param);
        } catch (NumberFormatException e) {
            AnuLogUtil.w("Can not convert '" + param + "' to Float");
        }
        return value;
    }

    public Float getRuntimeParameterFloat(RuntimeEnumType key, float defaultValue) {
        Float param = getRuntimeParameterFloat(key);
        return param != null
                ? param
                : defaultValue;
    }

    /**
     * Overwrites or adds runtime parameters. The new parameters are not saved.
     *
     * @param configuration - new configuration containing updated key/value pair. Existing key will be overwritten, non-existing key/value pair will be added
     */
    public void updateConfiguration(Configuration configuration) {
        // Copies every runtime entry of the other configuration here by raw key, overwriting
        // matches; startup values are untouched, and the source table is iterated without taking
        // its lock.
        Map<String, Object> sourceRuntimConfig = configuration.getRuntimeConfigs();
        Set<Map.Entry<String, Object>> sourceEntries = sourceRuntimConfig.entrySet();
        for (Map.Entry<String, Object> entry : sourceEntries) {
            if (sourceRuntimConfig.containsKey(entry.getKey())) {
                setRuntimeParameter(entry.getKey(), entry.getValue());
            }
        }
    }

    // ---------------------- Private methods -----------------------------------------------------

    private static Boolean parseBooleanOrNull(String param) {
        Boolean value = null;
        if (param == null) {
            return value;
        }

        // Case is ignored but whitespace is not: "YES" gives true, while " yes" and "1" give null.
        if (param.equalsIgnoreCase("y") || param.equalsIgnoreCase("yes") || param.equalsIgnoreCase("true")) {
            value = true;
        } else if (param.equalsIgnoreCase("n") || param.equalsIgnoreCase("no") || param.equalsIgnoreCase("false")) {
            value = false;
        }
        return value;
    }

    private static Integer parseIntegerOrNull(String param) {
        // Empty text is treated like null, with the same warning.
        if (param == null || param.isEmpty()) {
            AnuLogUtil.w("Can not convert null to Integer");
            return null;
        }

        Integer value = null;
        try {
            value = Integer.parseInt(param);
        } catch (NumberFormatException e) {
            AnuLogUtil.w("Can not convert '" + param + "' to Integer");
        }
        return value;
    }

    private static Long parseLongOrNull(String param) {
        if (param == null || param.isEmpty()) {
            AnuLogUtil.w("Configuration", "Can not convert null to Long");
            return null;
        }

        Long value = null;
        try {
            value = Long.parseLong(param);
        } catch (NumberFormatException e) {
            AnuLogUtil.w("Configuration", "Can not convert '" + param + "' to Long");
        }
        return value;
    }
}
