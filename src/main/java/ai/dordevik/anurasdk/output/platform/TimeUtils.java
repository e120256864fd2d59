/*
 * Converts milliseconds to whole seconds by truncation, so 1999 gives 1, and keeps -1 as -1, which
 * division would turn into 0.
 */
package ai.dordevik.anurasdk.output.platform;

public abstract class TimeUtils {
  public static int toSeconds(int timeoutMs) {
    if (timeoutMs == -1) {
      return -1;
    }
    return timeoutMs / 1000;
  }

}
