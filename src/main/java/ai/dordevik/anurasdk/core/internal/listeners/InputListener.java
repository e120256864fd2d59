/*
 * Session start and stop callbacks for an input, both no-ops by default.
 */
package ai.dordevik.anurasdk.core.internal.listeners;

import androidx.annotation.NonNull;

public interface InputListener {
    default void sessionStarted(@NonNull String invokedBy) {
    }

    default void sessionStopped(@NonNull String invokedBy, boolean closing) {
    }
}
