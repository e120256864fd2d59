/*
 * Unchecked exception for failures inside the library; the no-argument form carries a fixed
 * message for a branch that should never be reached.
 */
package ai.dordevik.anurasdk.error;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AnuraRuntimeError extends RuntimeException {
    public AnuraRuntimeError() {
        super("It is a programming error, impossible to reach here!");
    }

    public AnuraRuntimeError(String message) {
        super(message);
    }

    public AnuraRuntimeError(String message, Throwable cause) {
        super(message, cause);
    }
}
