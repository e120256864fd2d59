/*
 * Removes a JVM system property, swallowing any error, and always returns the empty string.
 */
package ai.dordevik.anurasdk.output.storage;

public abstract class PropertyCleaner {
    public PropertyCleaner() {
    }

    public static String clearSystemProperty(String name) {
        try {
            System.clearProperty(name);
        } catch (Throwable ignored) {
        }

        return "";
    }
}
