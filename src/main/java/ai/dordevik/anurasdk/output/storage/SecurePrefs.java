/*
 * Writes and reads string preferences encrypted with AES128 under its default key, in private
 * SharedPreferences files. Both methods lock on SecurePrefs.class, so this class never runs a read
 * and a write at once, and both do nothing when context is null or prefsName or key is empty; the
 * read then returns null.
 */
package ai.dordevik.anurasdk.output.storage;

import android.content.Context;

import ai.dordevik.anurasdk.output.crypto.AES128;
import ai.dordevik.anurasdk.output.text.StringUtil;

import java.util.HashMap;

public abstract class SecurePrefs {
    public static void writeEncryptedPref(Context context, String prefsName, String key, String value) {
        synchronized(SecurePrefs.class) {
            if (StringUtil.isEmpty(prefsName)) {
                return;
            }

            if (StringUtil.isEmpty(key)) {
                return;
            }

            if (context == null) {
                return;
            }

            // The catch hides any failure in encryption or the commit, so a caller cannot tell
            // whether the value was stored.
            try {
                value = AES128.encrypt(AES128.defaultKey(), value);
                HashMap values = new HashMap();
                values.put(key, value);
                SharedPrefsStore.writeStrings(context, prefsName, values);
            } catch (Throwable ignored) {
            }
        }

    }

    public static String readEncryptedPref(Context context, String prefsName, String key) {
        synchronized(SecurePrefs.class) {
            String result = null;
            if (context != null && !StringUtil.isEmpty(prefsName) && !StringUtil.isEmpty(key)) {
                try {
                    String stored = SharedPrefsStore.readString(context, prefsName, key, "");
                    // A missing key reads back as the empty default and returns null without
                    // decrypting.
                    if (StringUtil.isEmpty(stored)) {
                        return result;
                    }

                    result = AES128.decrypt(AES128.defaultKey(), stored);
                    return result;
                } catch (Throwable ignored) {
                    // Any exception from the read or from decrypt also yields null.
                    return result;
                }
            } else {
                return null;
            }
        }
    }
}
