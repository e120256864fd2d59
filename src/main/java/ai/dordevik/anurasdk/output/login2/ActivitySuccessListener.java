/*
 * Success listener that keeps an activity and ignores the task's result.
 */
package ai.dordevik.anurasdk.output.login2;

import android.app.Activity;

import com.huawei.hmf.tasks.OnSuccessListener;

public final class ActivitySuccessListener implements OnSuccessListener {
    public final Activity activity;

    public ActivitySuccessListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing with the result.
     */
    @Override
    public void onSuccess(Object result) {
    }
}
