package ai.dordevik.anurasdk.output.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public abstract class SharedPrefsStore {
    public SharedPrefsStore() {
    }

    /**
     * Every entry goes into one commit, which blocks until written. Keys and values must be
     * Strings, or the casts throw.
     */
    public static void writeStrings(Context context, String prefsName, Map values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        if (editor != null) {
            for (String key : (Set<String>) values.keySet()) {
                editor.putString(key, (String) values.get(key));
            }

            editor.commit();
        }

    }

    /**
     * Returns defaultValue when the key is absent. A null context throws NullPointerException.
     */
    public static String readString(Context context, String prefsName, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }
}
