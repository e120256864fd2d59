/*
 * Supplies device identifiers to the report SDK by delegating to DeviceInfo with the context from
 * c.g_2; the MAC method always returns an empty string.
 */
package ai.dordevik.anurasdk.output.report2;

import ai.dordevik.anurasdk.output.device.DeviceInfo;

import com.fun.report.sdk.PrivacyProvider;
import com.fun.report.sdk.c;

public class PrivacyInfoProvider implements PrivacyProvider {

    @Override
    public String getMac() {
        return "";
    }

    @Override
    public String c() {
        return DeviceInfo.getTertiaryId(c.g_2);
    }

    @Override
    public String a() {
        return DeviceInfo.getPrimaryId(c.g_2);
    }

    @Override
    public String b() {
        return DeviceInfo.getSecondaryId(c.g_2);
    }
}
