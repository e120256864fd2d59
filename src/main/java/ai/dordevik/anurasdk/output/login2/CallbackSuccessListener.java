/*
 * Success listener that passes the task result, unchanged, to a Kotlin one-argument function.
 */
package ai.dordevik.anurasdk.output.login2;

import com.huawei.hmf.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class CallbackSuccessListener implements OnSuccessListener {
    public final Function1 callback;

    public CallbackSuccessListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.callback.invoke(obj);
    }
}
