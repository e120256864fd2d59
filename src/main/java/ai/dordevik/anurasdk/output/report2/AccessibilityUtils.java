/*
 * Reads the system secure settings to list the accessibility services that are currently enabled,
 * returning each service entry as a string. Any exception is swallowed, so the caller always
 * receives a list, which is empty when accessibility is off, the setting is missing or a lookup
 * fails.
 */
package ai.dordevik.anurasdk.output.report2;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessibilityUtils {

    public static Boolean accessibilityCache = null;

    /**
     * 获取已开启的无障碍服务名
     */
    public static List getEnabledAccessibilityServices(Context context) {
        int accessibilityEnabled = 0;
        final List<String> rawList = new ArrayList<>();
        try {
            // The two-argument getInt throws SettingNotFoundException when the key is absent; the
            // catch below turns that into an empty result.
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
            // The service list is read only when the global accessibility switch equals 1; any
            // other value leaves the list empty.
            if (accessibilityEnabled == 1) {
                String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

                if (settingValue != null) {
                    // Entries in the setting are joined by ':', so a value such as "a/.X:b/.Y"
                    // yields the two entries "a/.X" and "b/.Y".
                    mStringColonSplitter.setString(settingValue);
                    while (mStringColonSplitter.hasNext()) {
                        String accessibilityService = mStringColonSplitter.next();
                        rawList.add(accessibilityService);
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return rawList;
    }

}
