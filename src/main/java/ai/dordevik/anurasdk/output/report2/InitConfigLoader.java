/*
 * Loader subclass for the init strategy fetched from the "/einit" path. k() reports whether a
 * fetch is needed: when a stored config exists it applies that config at once and answers no. g()
 * parses the response, saves it under key_init_config, passes its content to the callback and
 * applies it. applyConfig decides whether AppLog starts, based on jKey.
 */
package ai.dordevik.anurasdk.output.report2;

import android.text.TextUtils;
import android.util.Log;

import com.fun.report.sdk.FunReportCallback;
import com.fun.report.sdk.c;

import org.json.JSONObject;

public class InitConfigLoader extends com.fun.report.sdk.d {
    public static final InitConfigLoader instance = new InitConfigLoader();

    @Override
    public String h() {
        return InitConfigLoader.class.getSimpleName();
    }

    @Override
    public boolean k() {
        final InitConfig2 config = ReportPrefs.getInitConfig();
        if (config == null) {
            ReportLog.logDebug(h() + " 数据为空，需尝试拉取");
            return true;
        }
        // Applying the stored config here means a cached strategy takes effect without any network
        // request.
        applyConfig(config);
        return false;
    }

    @Override
    public String c() {
        return c.h() + "/einit";
    }

    @Override
    public boolean g(JSONObject jsonObject) {
        // fromJson returns null only for a null response. Both branches below return true, so that
        // case is reported the same as a success.
        InitConfig2 config2 = InitConfig2.fromJson(jsonObject);
        if (config2 != null) {
            JSONObject jsonConfig = InitConfig2.toJson(config2);
            if (jsonConfig != null) {
                ReportPrefs.getPrefs().edit().putString("key_init_config", jsonConfig.toString()).apply();
            }
        }
        if (config2 != null) {
            Log.d("FunReportSdk", "初始化策略拉取成功");
            FunReportCallback callback = c.k();
            if (callback != null) {
                // content may be null when the response lacked "content".
                callback.b(config2.content);
            }
            applyConfig(config2);
            return true;
        }
        return true;
    }

    public final void applyConfig(InitConfig2 config) {
        // When c.n() is false, jKey is ignored and nothing is started or scheduled.
        if (!c.n()) {
            ReportLog.logDebug(h() + " AppLog已禁止，忽略jkey");
            return;
        }
        // An empty jKey starts polling for AppLog config, "0" does nothing, and any other value is
        // treated as an event name.
        if (TextUtils.isEmpty(config.jKey)) {
            ReportLog.logDebug(h() + " jkey为空，开始轮询AppLog配置");
            AppLogLoader.INSTANCE.schedulePoll(0);
        } else if ("0".equals(config.jKey)) {
            ReportLog.logDebug(h() + " jkey=0，无需初始化AppLog，无需轮询");
        } else {
            // AppLog starts with jAppKey only if the event named by jKey was already recorded;
            // otherwise this call does nothing further.
            if (ReportPrefs.hasEventHappened(config.jKey)) {
                ReportLog.logDebug("InitConfigLoader" + " jkey=" + config.jKey + "，且事件已经发生，开始初始化AppLog");
                AppLogLoader.INSTANCE.startAppLog(config.jAppKey);
            } else {
                ReportLog.logDebug("InitConfigLoader" + " jkey=" + config.jKey + "，等待事件发生");
            }
        }
    }
}
