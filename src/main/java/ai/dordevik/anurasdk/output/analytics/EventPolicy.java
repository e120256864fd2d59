/*
 * Abstract event policy with a name, an enabled flag, a maximum count and size, and zzbs sampling
 * and zzbt retention. The static block builds DEFAULT_POLICY through EventPolicyBuilder as
 * disabled, with maximum count 4 and maximum size 1.
 */
package ai.dordevik.anurasdk.output.analytics;

import com.google.android.gms.internal.measurement.zzbs;
import com.google.android.gms.internal.measurement.zzbt;

public abstract class EventPolicy {
    public static final EventPolicy DEFAULT_POLICY;

    // Three configurations are built; only the second one is kept.
    static {
        // All three build() calls run during class initialization, so an exception from the
        // discarded first or third one still fails EventPolicy's initialization with
        // ExceptionInInitializerError.
        EventPolicyBuilder first = new EventPolicyBuilder();
        first.setName("");
        first.setEnabled(false);
        first.setMaxCount(1);
        first.setMaxSize(1);
        first.build();
        EventPolicyBuilder second = new EventPolicyBuilder();
        second.setName("");
        second.setEnabled(false);
        second.setMaxCount(4);
        second.setMaxSize(1);
        DEFAULT_POLICY = second.build();
        EventPolicyBuilder third = new EventPolicyBuilder();
        third.setName("");
        third.setEnabled(false);
        third.setMaxCount(2);
        third.setMaxSize(1);
        third.build();
    }

    public abstract String getName();

    public abstract boolean isEnabled();

    public abstract int getMaxCount();

    public abstract int getMaxSize();

    public abstract zzbs getSampling();

    public abstract zzbt getRetention();
}
