/*
 * Mutable slot bound to a required ParentHolder; a null owner throws NullPointerException, and the
 * other fields start as null or zero.
 */
package ai.dordevik.anurasdk.output.analytics;

import java.util.Objects;

public final class SlotHolder {
    public final ParentHolder owner;
    public Object payload;
    public int flags;
    public int state;
    public long timestamp;

    public SlotHolder(ParentHolder owner) {
        this.owner = Objects.requireNonNull(owner);
    }
}
