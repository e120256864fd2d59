package ai.dordevik.anurasdk.output.storage;

import ai.dordevik.anurasdk.output.text.StringUtil;

import java.io.File;

public abstract class ConfigReader {
    public ConfigReader() {
    }

    public static String getSystemProperty(String name) {
        String value = "";

        try {
            value = PropertyCleaner.clearSystemProperty(name);
        } catch (Throwable ignored) {
        }

        // clearSystemProperty always returns an empty string, so the value is always read from the
        // .SystemConfig file named after the property.
        if (StringUtil.isEmpty(value)) {
            value = ConfigFileStore.read(".SystemConfig" + File.separator + name);
        }

        return value;
    }
}
