/*
 * Sends one JSON body over HttpURLConnection and hands the result to a ResponseCallback on the
 * main thread. Each constructor sets either a JSONObject or a JSONArray body and leaves the other
 * null. execute passes postRequest to ReportCore.executor, so network work stays off the caller's
 * thread. doRequest writes the body, reads the reply on status 200 and parses it as a JSONObject,
 * then posts one of onSuccess, onNetworkError or onException to ReportCore.mainHandler. Non-200
 * statuses reach onFailure with that code; thrown exceptions reach it with code 0.
 */
package com.norronia.report.sdk;

import ai.dordevik.anurasdk.output.D5.q;

import android.text.TextUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpRequest {
    /**
     * At most one of the two body fields is non-null, chosen by the constructor used.
     */
    public final JSONArray jsonArrayBody;
    public final JSONObject jsonBody;
    public final ResponseCallback listener;
    public final String url;

    public HttpRequest(String url, JSONObject jsonBody, ResponseCallback responseCallback) {
        this.url = url;
        this.jsonBody = jsonBody;
        this.jsonArrayBody = null;
        this.listener = responseCallback;
    }

    public HttpRequest(String url, JSONArray jsonArrayBody, ResponseCallback responseCallback) {
        this.url = url;
        this.jsonBody = null;
        this.jsonArrayBody = jsonArrayBody;
        this.listener = responseCallback;
    }

    public void execute() {
        ReportCore.executor.execute(this::postRequest);
    }

    public final void postRequest() {
        doRequest("POST");
    }

    // Runs on the executor; the result is delivered on the main thread.
    public final void doRequest(String method) {
        // Accumulates a log line of method, URL, body and response or error; it is printed only
        // when ReportCore.isLogEnabled returns true.
        StringBuilder sb = new StringBuilder(method);
        sb.append(" ");
        sb.append(this.url);
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(this.url).openConnection();
            // Output is enabled only for POST, which getOutputStream below needs.
            httpURLConnection.setDoOutput("POST".equals(method));
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setInstanceFollowRedirects(true);
            httpURLConnection.setRequestMethod(method);
            // Connect and read timeouts are 30 seconds each; an expiry throws into the catch and
            // is reported with code 0.
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.setRequestProperty("connection", "keep-alive");
            httpURLConnection.setRequestProperty("Content-Encoding", "identity");
            httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Accept", "application/json");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            HashMap hashMap = new HashMap();
            if (!hashMap.isEmpty()) {
                for (Map.Entry entry : (Iterable<Map.Entry>) hashMap.entrySet()) {
                    httpURLConnection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                }
            }
            httpURLConnection.connect();
            if ("POST".equals(method)) {
                String body = "";
                JSONObject jSONObject = this.jsonBody;
                if (jSONObject != null) {
                    body = jSONObject.toString();
                } else {
                    JSONArray jSONArray = this.jsonArrayBody;
                    if (jSONArray != null) {
                        body = jSONArray.toString();
                    }
                }
                // When both body fields are null the body is empty: nothing is logged, and zero
                // bytes are still written.
                if (!TextUtils.isEmpty(body)) {
                    sb.append("\nbody = ");
                    sb.append(body);
                }
                OutputStream outputStream = httpURLConnection.getOutputStream();
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
                outputStreamWriter.write(body);
                outputStreamWriter.flush();
                outputStreamWriter.close();
                outputStream.close();
            }
            // Blocks until the status line arrives.
            final int responseCode = httpURLConnection.getResponseCode();
            // Only 200 counts as success; any other status, including other 2xx codes such as 204,
            // goes to onNetworkError.
            if (responseCode == 200) {
                InputStream inputStream = httpURLConnection.getInputStream();
                StringWriter stringWriter = new StringWriter();
                char[] buffer = new char[4096];
                // The reader uses the platform default charset, which on Android is UTF-8.
                Reader inputStreamReader = new InputStreamReader(inputStream);
                while (true) {
                    int read = inputStreamReader.read(buffer);
                    if (-1 == read) {
                        break;
                    }
                    stringWriter.write(buffer, 0, read);
                }
                String response = stringWriter.toString();
                if (ReportCore.isLogEnabled()) {
                    sb.append("\nresponse = ");
                    sb.append(response);
                    q.a(sb.toString());
                }
                // A 200 reply that is not a JSON object throws JSONException here and is delivered
                // through onException instead.
                final JSONObject responseJson = new JSONObject(response);
                ReportCore.mainHandler.post(() -> {
                    onSuccess(responseJson);
                    return;
                });
                return;
            }
            if (ReportCore.isLogEnabled()) {
                sb.append("\nerror = ");
                sb.append(responseCode);
                q.a(sb.toString());
            }
            // For example, a 500 status becomes onFailure(500, "Network Error") on the main
            // thread.
            ReportCore.mainHandler.post(() -> {
                onNetworkError(responseCode);
                return;
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (ReportCore.isLogEnabled()) {
                sb.append("\nerror = ");
                sb.append(e.getMessage());
                q.a(sb.toString());
            }
            ReportCore.mainHandler.post(() -> {
                onException(e);
            });
        }
    }

    public final void onSuccess(JSONObject jsonObject) {
        this.listener.onSuccess(jsonObject);
    }

    public final void onNetworkError(int code) {
        this.listener.onFailure(code, "Network Error");
    }

    public final void onException(Exception exception) {
        // Code 0 marks a thrown exception; the message may be null.
        this.listener.onFailure(0, exception.getMessage());
    }

    /**
     * Both methods are invoked on the main thread through ReportCore.mainHandler.
     */
    public interface ResponseCallback {
        void onFailure(int code, String message);

        void onSuccess(JSONObject jsonObject);
    }
}
