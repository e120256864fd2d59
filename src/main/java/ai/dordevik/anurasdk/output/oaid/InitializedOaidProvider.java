package ai.dordevik.anurasdk.output.oaid;

import android.content.Context;

import ai.dordevik.anurasdk.output.log.AppLogger;
import ai.dordevik.anurasdk.output.init.InitOaidHelper;

/**
 * 先初始化再获取 oaid
 */
public class InitializedOaidProvider implements com.alipay.sdk.m.b.b {
    public boolean initialized = false;

    /**
     * 获取 oaid
     *
     * @param context app context 必须
     * @return OAID or null if not available
     */
    @Override
    public String a(Context context) {
        // A null context returns before init, so initialized stays false until a non-null context
        // arrives.
        if (context == null) {
            return null;
        }
        // 首次调用时初始化
        if (!initialized) {
            // Init runs only on the first call with a context; later calls reuse that state.
            InitOaidHelper.init(context);
            initialized = true;
        }
        // 判断是否支持
        boolean isSupported = InitOaidHelper.isSupported();
        AppLogger.log("getOAID", "isSupported", isSupported);
        if (!isSupported) {
            return null;
        }

        // 获取 oaid
        return InitOaidHelper.getOaid(context);
    }
}
