/*
 * Converts a throwable and its chain of causes into nested models with final fields, trimming each
 * stack trace with the supplied strategy.
 */
package ai.dordevik.anurasdk.output.stacktrace;

import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;

import java.util.Stack;

public class ExceptionModel {
    public final String message;
    public final String className;
    public final StackTraceElement[] frames;
    public final ExceptionModel cause;

    public ExceptionModel(String message, String className, StackTraceElement[] frames, ExceptionModel cause){
        this.message = message;
        this.className = className;
        this.frames = frames;
        this.cause = cause;
    }

    public static ExceptionModel fromThrowable(Throwable thr, StackTraceTrimmingStrategy trimmingStrategy){
        // Causes are pushed outermost first and popped deepest first, so each new model can wrap
        // the one built before it as its cause; for A caused by B, B is built first and A is
        // returned.
        Stack<Throwable> throwables = new Stack<>();
        Throwable ex = thr;
        while(ex != null){
            throwables.push(ex);
            ex = ex.getCause();
        }

        // Stays null when thr is null, which is then the return value.
        ExceptionModel exception = null;
        while(!throwables.isEmpty()){
            Throwable throwable = throwables.pop();
            exception = new ExceptionModel(
                    throwable.getLocalizedMessage(),
                    throwable.getClass().getName(),
                    trimmingStrategy.getTrimmedStackTrace(throwable.getStackTrace()),
                    exception);
        }

        return exception;
    }
}
