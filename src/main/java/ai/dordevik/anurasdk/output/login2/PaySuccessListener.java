/*
 * Holds an activity, a callback, a key, a request code and an extras map. Each is final, is set
 * once in the constructor and is exposed as a public field.
 */
package ai.dordevik.anurasdk.output.login2;

import android.app.Activity;

import com.huawei.hmf.tasks.OnSuccessListener;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class PaySuccessListener implements OnSuccessListener {
    public final Activity activity;
    public final Function1 callback;
    public final String key;
    public final int requestCode;
    public final Map extras;

    public PaySuccessListener(Activity activity, Function1 callback, String key, int requestCode, Map extras) {
        this.activity = activity;
        this.callback = callback;
        this.key = key;
        this.requestCode = requestCode;
        this.extras = extras;
    }
}
