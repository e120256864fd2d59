/*
 * Converts a StackWalker frame to a StackTraceElement by direct delegation.
 */
package ai.dordevik.anurasdk.output.stack;

public abstract class StackFrames {

    public static StackTraceElement frameToStackTraceElement(StackWalker.StackFrame frame) {
        return frame.toStackTraceElement();
    }

}
