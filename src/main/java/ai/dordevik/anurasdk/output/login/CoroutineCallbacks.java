package ai.dordevik.anurasdk.output.login;

import kotlin.jvm.functions.Function1;

/**
 * Any of these may be null. CoroutineErrorHandler skips onException when it is null.
 */
public final class CoroutineCallbacks {
    public Function1 onSuccess;
    public Function1 onCancel;
    public Function1 onException;
}
