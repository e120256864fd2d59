/*
 * Cuts an over-long stack trace to exactly maxSize frames, keeping the top and bottom and dropping
 * the middle.
 */
package ai.dordevik.anurasdk.output.stacktrace;

import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;

/** Stack trace trimming strategy that always takes half of the frames from top and bottom. */
public class HeadTailStackTraceTrimmer implements StackTraceTrimmingStrategy {

    public final int maxSize;

    public HeadTailStackTraceTrimmer(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stacktrace) {
        // Traces that already fit are returned as the same array.
        if(stacktrace.length <= maxSize){
            return stacktrace;
        }

        // For odd sizes the top gets the extra frame: maxSize 5 on 10 frames keeps frames 0-2 and
        // 8-9.
        int partialSize = maxSize / 2;
        int secondHalf = maxSize - partialSize;

        StackTraceElement[] newStackTrace = new StackTraceElement[maxSize];
        System.arraycopy(stacktrace, 0, newStackTrace, 0, secondHalf);
        System.arraycopy(stacktrace, stacktrace.length - partialSize, newStackTrace, secondHalf, partialSize);
        return newStackTrace;
    }
}
