/*
 * Holds an integer status code set at construction.
 */
package ai.dordevik.anurasdk.output.report2;

public class StatusCode {
    public int code;

    public StatusCode(int code, String message) {
        this.code = code;
    }
}
