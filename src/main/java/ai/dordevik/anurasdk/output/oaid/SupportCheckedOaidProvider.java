package ai.dordevik.anurasdk.output.oaid;

import android.content.Context;

import ai.dordevik.anurasdk.output.log.AppLogger;
import ai.dordevik.anurasdk.output.cache.OaidSupportHelper;

/**
 * 先 check 是否支持 oaid 再获取
 */
public class SupportCheckedOaidProvider implements com.alipay.sdk.m.b.b {
    /**
     * 获取 oaid
     *
     * @param context app context 必须
     * @return OAID or null if not available
     */
    @Override
    public String a(Context context) {
        // A null context yields null before any support check or logging.
        if (context == null) {
            return null;
        }
        // 判断是否支持oaid
        boolean isSupported = OaidSupportHelper.isSupported();
        AppLogger.log("getOAID", "isSupported", isSupported);
        // When the helper reports no support, getOaid is never called.
        if (!isSupported) {
            return null;
        }
        // 获取 oaid
        return OaidSupportHelper.getOaid(context);
    }
}
