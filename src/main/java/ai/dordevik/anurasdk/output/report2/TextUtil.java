/*
 * Reads the system property named by text through DeviceUtils and returns null when the property
 * value is null or empty.
 */
package ai.dordevik.anurasdk.output.report2;

import android.text.TextUtils;

public abstract class TextUtil {
    public static String toNullIfEmpty(String text) {
        String result = DeviceUtils.getSystemProperty(text);
        return TextUtils.isEmpty(result) ? null : result;
    }
}
