/*
 * Sends one HTTPS GET request and returns its status code and UTF-8 body as an HttpResponse.
 * execute() appends the params map to the url with appendQuery, which relies on buildQuery. It
 * then adds every header collected through addHeader, connects, and reads the body with
 * readStream. Headers must be added before execute() is called, because the header map is only
 * read during that call.
 */
package ai.dordevik.anurasdk.output.http;

import ai.dordevik.anurasdk.output.applog.AppLogger;

import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {

    /**
     * Base URL. It may already carry a query string, which appendQuery extends rather than
     * replaces.
     */
    public final String url;
    public final Map<String, String> params;
    public final Map<String, String> headers;

    public HttpGetRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        // Starts empty and is filled only through addHeader.
        this.headers = new HashMap<String, String>();
    }

    /**
     * Joins the entries as key=value pairs separated by "&", in the map's iteration order. Keys
     * are appended as given and only values are URL-encoded. An empty map yields "", which
     * appendQuery treats as having no query.
     */
    public final String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        if (!it.hasNext()) {
            return "";
        }
        Map.Entry<String, String> param = it.next();
        sb.append(param.getKey());
        sb.append("=");
        // A null value still emits the key, as "key=".
        sb.append(param.getValue() != null ? URLEncoder.encode(param.getValue(), "UTF-8") : "");
        while (it.hasNext()) {
            param = it.next();
            sb.append("&");
            sb.append(param.getKey());
            sb.append("=");
            sb.append(param.getValue() != null ? URLEncoder.encode(param.getValue(), "UTF-8") : "");
        }
        return sb.toString();
    }

    public final String appendQuery(String url, Map<String, String> params) throws UnsupportedEncodingException {
        final String queryString = buildQuery(params);
        if (queryString.isEmpty()) {
            return url;
        }
        if (url.contains("?")) {
            return url + (!url.endsWith("&") ? ("&" + queryString) : queryString);
        }
        return url + "?" + queryString;
    }

    public HttpResponse execute() throws IOException {
        CrashlyticsWorkers.d();
        HttpsURLConnection conn = null;
        InputStream inputStream = null;
        String resultContent = null;
        try {
            final String realUrl = appendQuery(url, params);
            AppLogger.getInstance().info("GET Request URL: " + realUrl);
            URL realURL = new URL(realUrl);
            // The cast requires an https URL; a plain http URL opens a connection that is not an
            // HttpsURLConnection, so the cast throws ClassCastException.
            conn = (HttpsURLConnection) realURL.openConnection();
            // Both the connect and read timeouts are 10000 ms.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");

            Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
            Map.Entry<String, String> entry;
            while (it.hasNext()) {
                entry = it.next();
                conn.addRequestProperty(entry.getKey(), entry.getValue());
            }
            // Request properties must be set before connect(), so the header loop runs first.
            conn.connect();
            final int responseCode = conn.getResponseCode();
            inputStream = conn.getInputStream();
            if (inputStream != null) {
                resultContent = readStream(inputStream);
            }
            // body stays null only if the connection returned no input stream.
            return new HttpResponse(responseCode, resultContent);
        } finally {
            // Closes the stream and disconnects on both the success path and the exception path.
            if (inputStream != null) {
                inputStream.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Decodes the stream as UTF-8 in 8192-char chunks until read() returns -1, so it blocks until
     * the stream ends. It does not close the stream; execute() does that.
     */
    public final String readStream(InputStream inputStream) throws IOException {
        Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        char[] rawBuffer = new char[8192];
        StringBuilder resultBuffer = new StringBuilder();
        for (;;) {
            int readResult = reader.read(rawBuffer);
            if (readResult == -1) break;
            resultBuffer.append(rawBuffer, 0, readResult);
        }
        return resultBuffer.toString();
    }

    /**
     * Returns this so calls can be chained. A repeated name replaces the earlier value.
     */
    public HttpGetRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
