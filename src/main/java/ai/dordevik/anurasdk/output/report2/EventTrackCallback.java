/*
 * When invoked, the callback builds a one-element JSON array holding the event key, the current
 * time and any extras. It sends that array to the "/adtrack" path of the configured endpoint, or
 * of a built-in default host when no endpoint is set.
 */
package ai.dordevik.anurasdk.output.report2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.fun.report.sdk.EventCallback;
import com.fun.report.sdk.c;
import com.fun.report.sdk.d0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class EventTrackCallback implements EventCallback {
    public final Map extras;
    public final String eventKey;

    @SuppressWarnings("unused")
    public EventTrackCallback(com.fun.report.sdk.f config, String eventKey, Map extras) {
        this.eventKey = eventKey;
        this.extras = extras;
    }

    @Override
    public void a(Object object) {
        // The argument is cast to Integer, so any other non-null type throws ClassCastException.
        Integer httpCode = (Integer) object;
        Handler handler = com.fun.report.sdk.g.a;
        ArrayList list = new ArrayList<>();
        HashMap map = new HashMap<>();
        map.put("key", eventKey);
        // "ts" records when this callback runs, not when the event was created.
        map.put("ts", System.currentTimeMillis());
        if (extras != null) {
            // The "ext" key is left out entirely when there are no extras.
            map.put("ext", extras);
        }
        list.add(map);
        Context context = c.g_2;
        ReportConfig config = c.b;
        String endpoint = config != null ? config.getEndpoint() : null;
        // 未配置上报地址时使用默认地址
        String url = UrlUtils.buildUrl(context,
                (TextUtils.isEmpty(endpoint) ? "https://report-api.example" : endpoint) + "/adtrack");
        new d0(url, new JSONArray(list), new com.fun.report.sdk.h(null)).m();
    }
}
