package com.norronia.report.sdk;

/**
 * The device values the report SDK may read after the user's consent.
 */
public interface PrivacyProvider {
    String getAndroidId();

    String getOperatorCode();
}
