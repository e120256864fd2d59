/*
 * Stand-in for the in-house report SDK (com.fun.report.sdk), which is not served. It has the
 * members the app calls, under the names it calls them by, and records what it is given so that a
 * run or a test can read the events back; it sends nothing.
 */
package com.fun.report.sdk;

import android.content.Context;

import ai.dordevik.anurasdk.output.report2.ReportConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class FunReportSdk {

    public enum PaymentCurrency { CNY }

    /** One event as the app reported it. */
    public static final class Event {
        public final String key;
        public final Map<String, Object> params;

        Event(String key, Map<String, Object> params) {
            this.key = key;
            this.params = params;
        }
    }

    private static final FunReportSdk INSTANCE = new FunReportSdk();

    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    private ReportConfig config;

    /** The SDK's instance. */
    public static FunReportSdk a() {
        return INSTANCE;
    }

    /** Initialises the SDK with its settings. */
    public void c(Context context, ReportConfig config) {
        this.config = config;
    }

    /** Whether the SDK has been initialised and reports. */
    public boolean d() {
        return config != null && config.trackingEnabled;
    }

    /** Reports an event with an amount in a currency. */
    public void e(String key, double amount, PaymentCurrency currency, Map<String, Object> params) {
        events.add(new Event(key, params));
    }

    /** The events reported so far. */
    public List<Event> events() {
        return new ArrayList<>(events);
    }
}
