/*
 * Adapts an HTTP response callback to an EventCallback. Success reports Boolean.TRUE and failure
 * reports Boolean.FALSE, with the code and message dropped. A null callback ignores both.
 */
package com.norronia.report.sdk;

import org.json.JSONObject;

public class ReportCallbackAdapter implements HttpRequest.ResponseCallback {

    public final EventCallback callback;

    public ReportCallbackAdapter(EventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        if (callback != null) {
            callback.onResult(Boolean.TRUE);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        if (callback != null) {
            callback.onResult(Boolean.FALSE);
        }
    }
}
