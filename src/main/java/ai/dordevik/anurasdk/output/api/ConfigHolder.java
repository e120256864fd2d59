/*
 * Process-wide holder for the current TelemetryConfig, created lazily by getInstance. setConfig
 * keeps only the highest version seen.
 */
package ai.dordevik.anurasdk.output.api;

public final class ConfigHolder {

    public final static  TelemetryConfig defaultConfig = new TelemetryConfig(0,  false, false, 0, 0);

    public static ConfigHolder instance = null;

    public TelemetryConfig config;


    public static synchronized ConfigHolder getInstance(){
        if(instance == null){
            instance = new ConfigHolder();
        }
        return instance;
    }


    /**
     * Returns null until setConfig has been called once.
     */
    public TelemetryConfig getConfig() {
       return config;
    }

    public final synchronized void setConfig(TelemetryConfig config) {
        // A null argument resets to defaultConfig (version 0) whatever is held, so any later
        // config with a version above 0 replaces it.
        if(config == null) {
           this.config = defaultConfig;
           return;
        }

        // Replaces only on a strictly higher version. With version 3 held, an incoming 3 is
        // ignored and a 4 is taken.
        if(this.config == null || this.config.getVersion() < config.getVersion()) {
            this.config = config;
        }
    }
}
