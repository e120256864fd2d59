/* Stand-in for the in-house report SDK's privacy data interface (see FunReportSdk). */
package com.fun.report.sdk;

public interface PrivacyProvider {
    String a();

    String b();

    String c();

    String getMac();
}
