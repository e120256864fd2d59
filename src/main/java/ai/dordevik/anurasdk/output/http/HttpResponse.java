/*
 * Immutable pair of an HTTP status code and a response body, which may be null.
 */
package ai.dordevik.anurasdk.output.http;

public class HttpResponse {

    public final int statusCode;
    public final String body;

    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }
    
}
