package com.norronia.report.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;

import sdk.support.io.DeviceInfo;

/**
 * Entry point of the in-house report SDK, started by the app after the user's consent. Other SDKs
 * read the device values it may use through its privacy provider.
 */
public final class XHReportSdk {
    private static final XHReportSdk instance = new XHReportSdk();

    private Context context;

    private final PrivacyProvider privacyProvider = new PrivacyProvider() {
        @Override
        public String getAndroidId() {
            return context == null ? "" : DeviceInfo.getDeviceId(context);
        }

        @Override
        public String getOperatorCode() {
            TelephonyManager manager = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager == null ? "" : manager.getNetworkOperator();
        }
    };

    public static XHReportSdk getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public PrivacyProvider getPrivacyProvider() {
        return privacyProvider;
    }
}
