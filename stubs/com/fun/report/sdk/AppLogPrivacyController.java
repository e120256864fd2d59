/* Stand-in for the in-house report SDK's app-log privacy switch type (see FunReportSdk). */
package com.fun.report.sdk;

public interface AppLogPrivacyController {
}
