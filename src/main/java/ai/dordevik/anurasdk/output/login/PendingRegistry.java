package ai.dordevik.anurasdk.output.login;

import java.util.ArrayList;

public abstract class PendingRegistry {
    /**
     * A single shared, unsynchronised list. Access from several threads needs outside locking.
     */
    public static final ArrayList registry = new ArrayList();
}
