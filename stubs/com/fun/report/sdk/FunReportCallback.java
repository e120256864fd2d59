/* Stand-in for the in-house report SDK's callback interface (see FunReportSdk). */
package com.fun.report.sdk;

import ai.dordevik.anurasdk.output.report2.AdConfig;

import org.json.JSONObject;

public interface FunReportCallback {
    boolean a(JSONObject trackInfo);

    void b(String error);

    void c();

    void d(AdConfig config);
}
