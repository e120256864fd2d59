package ai.dordevik.anurasdk.output.oaid;

import android.content.Context;

import ai.dordevik.anurasdk.output.log.AppLogger;

public class MsaOaidProvider implements com.alipay.sdk.m.b.b {
    public com.alipay.sdk.m.r0.b msaHelper;
    public boolean initialized = false;
    public boolean supported = false;

    /**
     * 获取 oaid
     *
     * @param context app context 必须
     * @return OAID or null if not available
     */
    @Override
    public String a(Context context) {
        if (context == null) {
            return null;
        }
        // 调用 msaHelper 初始化
        if (!initialized) {
            // The helper is created and probed only once. The supported flag is cached for this
            // instance's lifetime, so a failed probe is never retried.
            msaHelper = new com.alipay.sdk.m.r0.b();
            supported = msaHelper.a(context, null) == 1;
            initialized = true;
        }
        AppLogger.log("getOAID", "isSupported", supported);

        // 获取 oaid
        if (supported && msaHelper.h()) {
            return msaHelper.f();
        }
        return null;
    }
}
