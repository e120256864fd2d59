/*
 * Re-exports EventPolicy.DEFAULT_POLICY; initializing Defaults first initializes EventPolicy to
 * read it.
 */
package ai.dordevik.anurasdk.output.analytics;

public abstract class Defaults {
    public static final EventPolicy DEFAULT_POLICY = EventPolicy.DEFAULT_POLICY;
}
