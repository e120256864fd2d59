/*
 * Creates HttpGetRequest instances from a url and a params map, without adding headers.
 */
package ai.dordevik.anurasdk.output.http;

import java.util.Map;

public class HttpRequestFactory {
    public HttpGetRequest createRequest(String url, Map<String, String> params) {
        return new HttpGetRequest(url, params);
    }
}
