package ai.dordevik.anurasdk.output.oaid;

import android.content.Context;

import ai.dordevik.anurasdk.output.log.AppLogger;
import ai.dordevik.anurasdk.output.helper.OaidHelperJ;

/**
 * 已使用 oaid 的第三方
 */
public class ThirdOaidProviderI implements com.alipay.sdk.m.b.b {
    /**
     * 获取 oaid
     *
     * @param context app context 必须
     * @return OAID or null if not available
     */
    @Override
    public String a(Context context) {
        // A null context returns null before any support check.
        if (context == null) {
            return null;
        }

        // 判断是否支持
        boolean isSupported = OaidHelperJ.isSupported();
        AppLogger.log("getOAID", "isSupported", isSupported);
        // Unsupported devices never reach getOaid.
        if (!isSupported) {
            return null;
        }

        // 获取 oaid
        return OaidHelperJ.getOaid(context);
    }
}
