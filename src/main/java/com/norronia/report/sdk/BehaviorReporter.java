/*
 * Uploads stored behavior events in batches from a dedicated background thread. scheduleReport
 * creates the worker handler if needed and, once ReportCore is initialized, posts reportBehaviors
 * to it, replacing any queued post. reportBehaviors reads up to five rows from the behavior_event
 * table, merges each one with device and app fields, and sends them as one JSON array. The static
 * requesting flag keeps a second batch from starting while one is in flight. On success the sent
 * rows are deleted and another pass is scheduled, so the table drains five rows at a time; on
 * failure a retry is posted after thirty seconds.
 */
package com.norronia.report.sdk;

import ai.dordevik.anurasdk.output.C5.a;
import ai.dordevik.anurasdk.output.D5.g;
import ai.dordevik.anurasdk.output.D5.q;
import ai.dordevik.anurasdk.output.D5.s;
import ai.dordevik.anurasdk.output.D5.x;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BehaviorReporter {
    /**
     * Bound to the "behavior_report" thread; null until ensureWorkerHandler runs, and report
     * passes and delayed retries are posted to it.
     */
    public static Handler workerHandler;

    public static void scheduleReport() {
        ensureWorkerHandler();
        if (ReportCore.initialized) {
            // Removing before posting keeps at most one queued pass, so repeated calls collapse
            // into a single run.
            workerHandler.removeCallbacks(reportRunnable);
            workerHandler.post(reportRunnable);
        }
    }

    /**
     * Starts the thread and handler on the first call; later calls reuse them.
     */
    public static void ensureWorkerHandler() {
        if (workerHandler == null) {
            HandlerThread handlerThread = new HandlerThread("behavior_report");
            handlerThread.start();
            workerHandler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * Set just before the request executes and cleared by either callback through setRequesting;
     * the callbacks arrive on the main thread.
     */
    public static boolean requesting = false;
    /**
     * Posted 30 seconds after a failed upload; it calls ReportUploader.flushReports rather than
     * reportBehaviors.
     */
    public static final Runnable retryRunnable = ReportUploader::flushReports;

    public static void reportBehaviors() {
        if (requesting) {
            q.a("Pre behavior report is requesting, will pending");
            return;
        }
        // The limit "5" becomes the SQL LIMIT, so a batch holds at most five rows in the table's
        // default order.
        List<x> queryEvents = ReportDatabase.getInstance(ReportCore.appContext).queryEvents("behavior_event", "5");
        if (queryEvents.isEmpty()) {
            q.a("The behavior report data is empty");
            return;
        }
        // Ids are collected alongside the payload so that a success deletes only the rows that
        // were sent.
        final List<Long> ids = new ArrayList<>();
        ArrayList payload = new ArrayList();
        for (x event : queryEvents) {
            HashMap hashMap = new HashMap();
            hashMap.put("eventId", event.b);
            Map map = event.d;
            if (map != null) {
                hashMap.put("attributes", map);
            }
            // Device fields sit flat beside eventId and attributes, and none of their keys collide
            // with those two; the map is rebuilt per event, so ts can differ between elements.
            hashMap.putAll(generateDefaultJSON(ReportCore.appContext));
            payload.add(hashMap);
            ids.add(Long.valueOf(event.a));
        }
        HttpRequest httpRequest = new HttpRequest("https://collect.platform.example/", new JSONArray(payload), new HttpRequest.ResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                BehaviorReporter.setRequesting(false);
                ReportDatabase.getInstance(ReportCore.appContext).deleteEvents("behavior_event", ids);
                BehaviorReporter.scheduleReport();
            }

            @Override
            public void onFailure(int code, String message) {
                BehaviorReporter.setRequesting(false);
                // The rows stay in the table on failure, so a later pass resends them.
                BehaviorReporter.workerHandler.postDelayed(retryRunnable, 30000L);
            }
        });
        // Set before execute hands the work to the executor, so the flag is already true when a
        // callback clears it.
        requesting = true;
        httpRequest.execute();
    }

    private static Map<String, String> generateDefaultJSON(Context context) {
        HashMap hashMap = new HashMap();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        hashMap.put("w", String.valueOf(displayMetrics.widthPixels));
        hashMap.put("h", String.valueOf(displayMetrics.heightPixels));
        hashMap.put("model", Build.MODEL);
        hashMap.put("manu", Build.MANUFACTURER);
        hashMap.put("brand", Build.BRAND);
        hashMap.put("sysv", String.valueOf(Build.VERSION.SDK_INT));
        hashMap.put("locale", Locale.getDefault().getCountry());
        hashMap.put("opcode", ReportCore.getPrivacyProvider().getOperatorCode());
        hashMap.put("net", String.valueOf(s.d(context)));
        hashMap.put("sdkna", XHReportSdk.getInstance().getSdkName());
        hashMap.put("appv", a.e(context));
        hashMap.put("appvn", a.f(context));
        hashMap.put("app", context.getPackageName());
        hashMap.put("anid", ReportCore.getPrivacyProvider().getAndroidId());
        hashMap.put("oaid", ReportCore.oaid);
        // Computed once from the android ID and kept in g.a_4 for later calls.
        if (TextUtils.isEmpty(g.a_4)) {
            g.a_4 = a.c(ReportCore.getPrivacyProvider().getAndroidId());
        }
        hashMap.put("a_code", g.a_4);
        hashMap.put("o_code", g.a());
        hashMap.put("token", ReportCore.getToken());
        // The same token is sent under both keys token and tk.
        hashMap.put("tk", ReportCore.getToken());
        hashMap.put("plat", "a");
        hashMap.put("channel", s.a(context));
        hashMap.put("ts", String.valueOf(System.currentTimeMillis()));
        // userId and jchannel are added only when non-empty, so the server may receive either key
        // or neither.
        if (!TextUtils.isEmpty(g.c)) {
            hashMap.put("userId", g.c);
        }
        String jChannel = ReportCore.getJChannel();
        if (!TextUtils.isEmpty(jChannel)) {
            hashMap.put("jchannel", jChannel);
        }
        return hashMap;
    }

    public static final Runnable reportRunnable = BehaviorReporter::reportBehaviors;

    public static boolean setRequesting(boolean value) {
        requesting = value;
        return value;
    }
}
