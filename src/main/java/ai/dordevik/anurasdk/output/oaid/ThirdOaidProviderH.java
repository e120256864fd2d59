package ai.dordevik.anurasdk.output.oaid;

import android.content.Context;

import ai.dordevik.anurasdk.output.log.AppLogger;
import ai.dordevik.anurasdk.output.check.OaidSupportChecker;

/**
 * 已使用 oaid 的第三方
 */
public class ThirdOaidProviderH implements com.alipay.sdk.m.b.b {
    /**
     * 获取 oaid
     *
     * @param context app context 必须
     * @return OAID or null if not available
     */
    @Override
    public String a(Context context) {
        // A null context yields null without querying support.
        if (context == null) {
            return null;
        }
        // 判断是否支持oaid
        boolean isSupported = OaidSupportChecker.isSupported(context);
        AppLogger.log("getOAID", "isSupported", isSupported);
        // Unsupported devices never reach getOaid.
        if (!isSupported) {
            return null;
        }
        // 获取 oaid
        return OaidSupportChecker.getOaid(context);
    }
}
