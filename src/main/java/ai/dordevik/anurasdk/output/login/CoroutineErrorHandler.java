/*
 * Acts as a coroutine context element that receives uncaught coroutine exceptions and forwards
 * each one to the onException function held in a CoroutineCallbacks object. The key passed to the
 * constructor goes to the element base class, which is how the coroutine context finds this
 * handler.
 */
package ai.dordevik.anurasdk.output.login;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public final CoroutineCallbacks callbacks;


    public CoroutineErrorHandler(CoroutineExceptionHandler.Key key, CoroutineCallbacks callbacks) {
        super(key);
        this.callbacks = callbacks;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        // The callback is read when the exception arrives; if it is null the exception is
        // swallowed with no other handling.
        Function1 onException = this.callbacks.onException;
        if (onException != null) {
            onException.invoke(exception);
        }
    }


}
