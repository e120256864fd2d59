/*
 * One named value on a channel, readable as a double or a long. It is marked for removal.
 */
package ai.dordevik.anurasdk.core;

@Deprecated(since = "2.4.0", forRemoval = true)
public interface Signal {
    String getName();

    double getValue();

    long getLongValue();

    String getChannel();
}
