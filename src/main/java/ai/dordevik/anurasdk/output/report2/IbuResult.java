/*
 * Parses the "result" and "iss" integers, each defaulting to 0 when missing or non-numeric; null
 * JSON gives null.
 */
package ai.dordevik.anurasdk.output.report2;

import org.json.JSONObject;

public class IbuResult {
    public int result;
    public int issue;

    public static IbuResult fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        IbuResult result = new IbuResult();
        result.result = json.optInt("result", 0);
        result.issue = json.optInt("iss", 0);
        return result;
    }
}
