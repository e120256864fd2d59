/*
 * Reads the secure settings to list the accessibility services the user has turned on, returning
 * each colon-separated component entry as its own string. Any failure during the lookup yields an
 * empty list instead of an exception.
 */
package ai.dordevik.anurasdk.output.report;

import ai.dordevik.anurasdk.output.measurement2.SettingsReader;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessibilityUtils {
    public static Boolean accessibilityFlag;

    public static List getEnabledAccessibilityServices(Context context){
        final ArrayList installedServices = new ArrayList();
        try {
            // getInt without a default throws when the setting is absent; the catch below then
            // returns the still-empty list.
            int accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
            TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

            // Only a value of exactly 1 means accessibility is on; any other value skips reading
            // the service list.
            if (accessibilityEnabled == 1) {
                String settingValue = SettingsReader.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                if (settingValue != null) {
                    mStringColonSplitter.setString(settingValue);
                    while (mStringColonSplitter.hasNext()) {
                        String accessibilityService = mStringColonSplitter.next();
                        installedServices.add(accessibilityService);
                    }
                }
            }

        }catch (Exception e) {}

        return installedServices;
    }
}
