package ai.dordevik.anurasdk.output.analytics;

import libcore.io.Memory;

public abstract class MemoryDefaults {
    /**
     * Always 0, assigned once in the static block below.
     */
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        // References libcore's Memory class when this class is initialized
        Class<Memory> memoryClass = Memory.class;
    }
}
