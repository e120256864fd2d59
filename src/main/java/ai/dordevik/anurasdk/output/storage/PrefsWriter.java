/*
 * Encrypts a value with AES128 under its default key, then stores it as a String under key in a
 * private SharedPreferences file, committed synchronously.
 */
package ai.dordevik.anurasdk.output.storage;

import android.content.Context;

import ai.dordevik.anurasdk.output.crypto.AES128;
import ai.dordevik.anurasdk.output.text.StringUtil;

import java.util.HashMap;

public abstract class PrefsWriter {
    public PrefsWriter() {
    }

    public static synchronized void writePref(Context context, String prefsName, String key, String value) {
        // Empty prefsName or key, or a null context, skips the write silently, and the catch hides
        // any failure in encryption or storage.
        if (!StringUtil.isEmpty(prefsName) && !StringUtil.isEmpty(key) && context != null) {
            try {
                value = AES128.encrypt(AES128.defaultKey(), value);
                HashMap values = new HashMap();
                values.put(key, value);
                SharedPrefsStore.writeStrings(context, prefsName, values);
            } catch (Throwable ignored) {
            }
        }
    }
}
