/*
 * Failure listener that passes the task's exception, unchanged, to a Kotlin one-argument function.
 */
package ai.dordevik.anurasdk.output.login2;

import com.huawei.hmf.tasks.OnFailureListener;

import kotlin.jvm.functions.Function1;

public final class PayFailureListener implements OnFailureListener {
    public final Function1 callback;

    public PayFailureListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception e) {
        this.callback.invoke(e);
    }
}
