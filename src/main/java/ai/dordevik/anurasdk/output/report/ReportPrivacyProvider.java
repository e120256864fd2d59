/*
 * Answers the report core's privacy queries by passing its application context to AppInfoUtils for
 * the Android ID and the operator code.
 */
package ai.dordevik.anurasdk.output.report;

import ai.dordevik.anurasdk.output.appinfo.AppInfoUtils;

import com.norronia.report.sdk.PrivacyProvider;
import com.norronia.report.sdk.ReportCore;

public class ReportPrivacyProvider implements PrivacyProvider {
    @Override
    public String getAndroidId() {
        return AppInfoUtils.getAndroidId(ReportCore.appContext);
    }

    @Override
    public String getOperatorCode() {
        return AppInfoUtils.getOperatorCode(ReportCore.appContext);
    }
}
