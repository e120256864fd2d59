/*
 * Loader subclass that fetches a result from the "/ibu" path. It does so only when app logging is
 * enabled and no result is stored yet. When the result equals 1 it saves result and issue as JSON
 * under key_ibu_config, notifies the registered callback and calls c.e with "xh_is_ibu". A single
 * shared instance is exposed.
 */
package ai.dordevik.anurasdk.output.report2;

import android.util.Log;

import com.fun.report.sdk.FunReportCallback;
import com.fun.report.sdk.c;

import org.json.JSONException;
import org.json.JSONObject;

public class IbuConfigLoader extends com.fun.report.sdk.d {
    public static final IbuConfigLoader instance = new IbuConfigLoader();

    @Override
    public String h() {
        return IbuConfigLoader.class.getSimpleName();
    }

    @Override
    public boolean k() {
        final ReportConfig config = c.b;
        // A query is needed only when a config exists, app logging is enabled and nothing is
        // stored yet.
        boolean needQuery = config != null && config.isAppLogEnabled() && ReportPrefs.getIbuConfig() == null;
        if (needQuery) {
            ReportLog.logDebug(h() + " 数据为空，需尝试拉取");
        }
        return needQuery;
    }

    @Override
    public String c() {
        return c.h() + "/ibu";
    }

    @Override
    public boolean g(JSONObject jsonObject) {
        IbuResult result = IbuResult.fromJson(jsonObject);
        // A null response, or any result other than 1, returns false and stores nothing.
        if (result != null && result.result == 1) {
            Log.d("FunReportSdk", "ibu结果拉取成功");
            JSONObject jsonConfig = null;
            try {
                jsonConfig = new JSONObject();
                jsonConfig.put("result", result.result);
                jsonConfig.put("iss", result.issue);
            } catch (JSONException e) {
                e.printStackTrace();
                // When building the JSON fails, nothing is saved, but the callback and the
                // "xh_is_ibu" call still run.
                jsonConfig = null;
            }
            if (jsonConfig != null) {
                ReportPrefs.getPrefs().edit().putString("key_ibu_config", jsonConfig.toString()).apply();
            }
            FunReportCallback callback = c.k();
            if (callback != null) {
                callback.c();
            }
            c.e("xh_is_ibu", null, false);
            return true;
        }
        return false;
    }
}
