/*
 * Batches stored report events into one JSON array POST and deletes them once the server accepts
 * the batch. Work runs on a single lazily created handler thread: postEvent stores an event and
 * then schedules an upload, and flushReports schedules one at once. The static pending flag lets
 * only one request be in flight. A success chains into the next batch until the query comes back
 * empty, and a failure retries after a delay. Each uploaded event also carries snapshots of the
 * stored ad show and click counters, with their totals.
 */
package com.norronia.report.sdk;

import ai.dordevik.anurasdk.output.D5.g;
import ai.dordevik.anurasdk.output.D5.i;
import ai.dordevik.anurasdk.output.D5.q;
import ai.dordevik.anurasdk.output.D5.x;
import ai.dordevik.anurasdk.output.D5.y;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReportUploader {
    public static Handler handler;
    /**
     * Kept as one shared instance so that removeCallbacks can find and cancel an upload that is
     * already scheduled.
     */
    public static final Runnable uploadRunnable = () -> uploadReports();
    /**
     * Set just before execute and cleared in both response callbacks; while it is true,
     * uploadReports returns without querying.
     */
    public static boolean pending = false;

    public static void uploadReports() {
        // Avoids sending the same rows twice, since they are deleted only after a success.
        if (pending) {
            q.a("Pre report is requesting, will pending");
            return;
        }

        // Queries the report_event table with the argument "20"; an empty result ends the cycle,
        // and it is how the success chain stops.
        List<x> events = ReportDatabase.getInstance(ReportCore.appContext).queryEvents("report_event", "20");
        if (events.isEmpty()) {
            q.a("The report data is empty");
            return;
        }
        String host = "https://report.example";
        String uploadUrl = (!TextUtils.isEmpty(null) ? null : host) + "/adtrack";
        uploadUrl = g.b(ReportCore.appContext, uploadUrl);
        // ids is filled in the same loop as evs, so it names exactly the rows sent in this
        // request.
        List<Long> ids = new ArrayList<>();
        List<Map<String, Object>> evs = new ArrayList<>();
        for (x ev : events) {
            Map<String, Object> map = new HashMap<>();
            map.put("key", ev.b);
            map.put("ts", ev.c);
            // ext is omitted rather than sent as null when the event has none.
            if (ev.d != null) {
                map.put("ext", ev.d);
            }
            if (!TextUtils.isEmpty(ReportCore.getJChannel())) {
                map.put("jchannel", ReportCore.getJChannel());
            }

            // The counters are read and parsed again for every event, so each map in the batch
            // gets its own freshly built copy.
            String showCounterJsonStr = i.c().getString("key_ad_show_counter_map", null);
            Map<String, Map<String, Integer>> showMap = null;
            if (!TextUtils.isEmpty(showCounterJsonStr)) {
                try {
                    JSONObject showData = new JSONObject(showCounterJsonStr);
                    showMap = new HashMap<>();
                    // The expected shape is adUnitId -> {eventName: count}. A unit whose value is
                    // not an object gets an empty inner map, and optInt turns non-numeric counts
                    // into 0.
                    for (Iterator<String> it = showData.keys(); it.hasNext(); ) {
                        String adUnitId = it.next();
                        Map<String, Integer> eventMap = new HashMap<>();
                        JSONObject counter = showData.optJSONObject(adUnitId);
                        if (counter != null) {
                            for (Iterator<String> it2 = counter.keys(); it2.hasNext(); ) {
                                String eventName = it2.next();
                                eventMap.put(eventName, counter.optInt(eventName));
                            }
                        }
                        showMap.put(adUnitId, eventMap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMap = null;
                }
            }
            if (showMap != null) {
                map.put("ad_s", showMap);
                // Sums every count across all units. For {"u1":{"a":2,"b":3},"u2":{"a":1}} the
                // total is 6. It is an int and would wrap on overflow.
                int adSCount = 0;
                for (Map.Entry<String, Map<String, Integer>> adG : showMap.entrySet()) {
                    for (Map.Entry<String, Integer> showG : adG.getValue().entrySet()) {
                        adSCount += showG.getValue();
                    }
                }
                map.put("ad_s_count", adSCount);
            }

            // Same parsing and totalling as the show counters, using the click key and the ad_c
            // fields.
            String clickCounterJsonStr = i.c().getString("key_ad_click_counter_map", null);
            Map<String, Map<String, Integer>> clickMap = null;
            if (!TextUtils.isEmpty(clickCounterJsonStr)) {
                try {
                    JSONObject clickData = new JSONObject(clickCounterJsonStr);
                    clickMap = new HashMap<>();
                    for (Iterator<String> it = clickData.keys(); it.hasNext(); ) {
                        String adUnitId = it.next();
                        Map<String, Integer> eventMap = new HashMap<>();
                        JSONObject counter = clickData.optJSONObject(adUnitId);
                        if (counter != null) {
                            for (Iterator<String> it2 = counter.keys(); it2.hasNext(); ) {
                                String eventName = it2.next();
                                eventMap.put(eventName, counter.optInt(eventName));
                            }
                        }
                        clickMap.put(adUnitId, eventMap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    clickMap = null;
                }
            }
            if (clickMap != null) {
                map.put("ad_c", clickMap);
                int adCCount = 0;
                for (Map.Entry<String, Map<String, Integer>> adG : clickMap.entrySet()) {
                    for (Map.Entry<String, Integer> cliG : adG.getValue().entrySet()) {
                        adCCount += cliG.getValue();
                    }
                }
                map.put("ad_c_count", adCCount);
            }

            evs.add(map);
            ids.add(ev.a);
        }

        // The callbacks close over ids, so a success deletes only the rows of this batch, even if
        // new events were stored meanwhile.
        HttpRequest request = new HttpRequest(uploadUrl, new JSONArray(evs), new HttpRequest.ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                pending = false;
                ReportDatabase.getInstance(ReportCore.appContext).deleteEvents("report_event", ids);
                // Schedules the next batch at once, so a backlog drains one batch per request.
                flushReports();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                pending = false;
                // Retries after 30 × 1000 = 30000 ms through flushRunnable, which again checks
                // ReportCore.initialized.
                handler.postDelayed(flushRunnable, 30 * 1000);
            }
        });
        // Set before execute, so a response that arrives quickly still clears it afterwards.
        pending = true;
        request.execute();
    }

    public static final Runnable flushRunnable = () -> flushReports();

    /**
     * Runs on the handler thread when posted by postEvent. The y object receives the database,
     * name and ext along with the insert.
     */
    public static void recordEvent(String name, long timestamp, Map<String, Object> ext) {
        ReportDatabase database = ReportDatabase.getInstance(ReportCore.appContext);
        database.insertEvent("report_event", name, timestamp, ext, new y(database, name, ext));
    }

    public static void postEvent(String name, long timestamp, Map<String, Object> ext) {
        ensureHandler();
        // The insert is queued ahead of the upload on the same single thread, so the upload runs
        // after it.
        handler.post(() -> recordEvent(name, timestamp, ext));
        if (ReportCore.initialized) {
            // Debounces the upload: each event resets a 1000 ms timer, so a burst of events spaced
            // under a second triggers one upload about a second after the last one.
            handler.removeCallbacks(uploadRunnable);
            handler.postDelayed(uploadRunnable, 1000);
        }
    }

    /**
     * Replaces any delayed upload with an immediate one. When the core is not initialized it only
     * makes sure the handler exists.
     */
    public static void flushReports() {
        ensureHandler();
        if (ReportCore.initialized) {
            handler.removeCallbacks(uploadRunnable);
            handler.post(uploadRunnable);
        }
    }

    /**
     * Synchronized so that concurrent first callers create one thread and handler, not two. The
     * xh_report thread is never quit.
     */
    public static synchronized void ensureHandler() {
        if (handler == null) {
            HandlerThread ht = new HandlerThread("xh_report");
            ht.start();
            handler = new Handler(ht.getLooper());
        }
    }

}
