/*
 * Shortens a stack trace to at most maxSize frames by trying the given strategies in order and
 * falling back to a head-and-tail cut.
 */
package ai.dordevik.anurasdk.output.stacktrace;

import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;

/**
 * Stack trace trimming strategy that applies other strategies in order and stops applying them as
 * soon as the size criteria are met.
 */

public class CompositeStackTraceTrimmer implements StackTraceTrimmingStrategy {
    public final int maxSize;
    public final StackTraceTrimmingStrategy[] strategies;
    public final HeadTailStackTraceTrimmer fallback;

    public CompositeStackTraceTrimmer(
            int maxSize, StackTraceTrimmingStrategy... stackTraceTrimmingStrategies) {
        this.maxSize = maxSize;
        this.strategies = stackTraceTrimmingStrategies;
        fallback = new HeadTailStackTraceTrimmer(maxSize);
    }

    @Override
    public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stacktrace) {
        if (stacktrace.length <= maxSize) {
            return stacktrace;
        }

        // Each strategy receives the untrimmed input, so only the most recent result is kept; the
        // loop stops as soon as that result fits.
        StackTraceElement[] trimmed = stacktrace;
        for (StackTraceTrimmingStrategy s : strategies) {
            if(trimmed.length <= maxSize){
                break;
            }
            trimmed = s.getTrimmedStackTrace(stacktrace);
        }

        // The fallback caps the length, e.g. with maxSize 4 a 9-frame result left by the
        // strategies becomes frames 0-1 and 7-8.
        if(trimmed.length > maxSize){
            return fallback.getTrimmedStackTrace(trimmed);
        }
        return trimmed;
    }
}
