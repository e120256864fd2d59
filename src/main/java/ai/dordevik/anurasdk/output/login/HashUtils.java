/*
 * Adds offset to the string's hashCode, then multiplies; int overflow wraps around.
 */
package ai.dordevik.anurasdk.output.login;

public abstract class HashUtils {
    public static int hashCombine(String string, int offset, int multiplier) {
        return (string.hashCode() + offset) * multiplier;
    }
}
