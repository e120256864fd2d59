package ai.dordevik.anurasdk.output.storage;

import ai.dordevik.anurasdk.output.text.StringUtil;

import java.io.File;

public abstract class ConfigReader {
    public ConfigReader() {
    }

    public static String getSystemProperty(String name) {
        String value = "";

        try {
            value = System.getProperty(name, "");
        } catch (Throwable ignored) {
        }

        // A property that is not set is read from the .SystemConfig file named after it.
        if (StringUtil.isEmpty(value)) {
            value = ConfigFileStore.read(".SystemConfig" + File.separator + name);
        }

        return value;
    }
}
