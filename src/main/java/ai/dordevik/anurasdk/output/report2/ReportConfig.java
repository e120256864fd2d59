/*
 * Holds the reporting SDK settings in public, mutable fields. Builder collects values, and build()
 * copies them into a new ReportConfig after requiring a non-empty token. Some getters supply
 * defaults: getCustomTags gives an empty list and getUserId an empty string when the field is
 * null. Builder has setter methods only for the privacy provider, callback, three flags and token;
 * its other fields are set directly.
 */
package ai.dordevik.anurasdk.output.report2;

import android.text.TextUtils;

import com.fun.report.sdk.AppLogPrivacyController;
import com.fun.report.sdk.FunReportCallback;
import com.fun.report.sdk.PrivacyProvider;

import java.util.ArrayList;
import java.util.List;

public class ReportConfig {
    public String appName;

    public String token;

    public PrivacyProvider getPrivacyProvider() {
        return privacyProvider;
    }

    public PrivacyProvider privacyProvider;
    public List customTags = null;

    public boolean sendOnStart;
    public boolean appLogEnabled;
    public boolean pollEnabled;
    public String versionName;

    public String endpoint;

    /**
     * Defaults to true both here and in Builder, so tracking stays on unless a caller sets it
     * false.
     */
    public boolean trackingEnabled = true;
    public FunReportCallback callback;
    public AppLogPrivacyController privacyController = null;
    public String appKey;
    public String userId;

    public ReportConfig() {
    }


    public boolean isSendOnStart() {
        return sendOnStart;
    }

    public boolean isPollEnabled() {
        return pollEnabled;
    }

    public String getAppKey() {
        return appKey;
    }

    public AppLogPrivacyController getPrivacyController() {
        return privacyController;
    }

    /**
     * A new empty list is returned on each call while the field is null, so items added to that
     * list are not kept.
     */
    public List getCustomTags() {
        return customTags != null ? customTags : new ArrayList();
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppName() {
        return appName;
    }

    public String getUserId() {
        // Never returns null; a missing user id becomes "".
        return userId != null ? userId : "";
    }

    public FunReportCallback getCallback() {
        return callback;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getToken() {
        return token;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public boolean isAppLogEnabled() {
        return appLogEnabled;
    }

    public static class Builder{

        public String token;
        public String appName;
        public PrivacyProvider privacyProvider;

        /**
         * Starts as an empty list, so a built config has non-null tags unless this field is set to
         * null.
         */
        public List customTags = new ArrayList();
        public String versionName;

        public FunReportCallback callback;
        /**
         * The three flags default to false unless set.
         */
        public boolean sendOnStart;
        public boolean appLogEnabled;
        public boolean pollEnabled;
        public String endpoint;
        public AppLogPrivacyController privacyController = null;
        public String appKey;
        public boolean trackingEnabled = true;
        public String userId;

        public Builder() {
        }

        public Builder withPrivacyProvider(PrivacyProvider privacyProvider) {
            this.privacyProvider = privacyProvider;
            return this;
        }

        public Builder withCallback(FunReportCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder withSendOnStart(boolean sendOnStart) {
            this.sendOnStart = sendOnStart;
            return this;
        }

        public Builder withAppLogEnabled(boolean appLogEnabled) {
            this.appLogEnabled = appLogEnabled;
            return this;
        }

        public Builder withPollEnabled(boolean pollEnabled) {
            this.pollEnabled = pollEnabled;
            return this;
        }

        public Builder withToken(String token) {
            this.token = token;
            return this;
        }

        /**
         * A null or empty token throws RuntimeException. The customTags list is assigned by
         * reference, so later changes to the Builder's list also show in the built config.
         */
        public ReportConfig build() {
            if (TextUtils.isEmpty(token)) {
                throw new RuntimeException("token 不能为空");
            }
            ReportConfig config = new ReportConfig();
            config.token = token;
            config.appName = appName;
            config.callback = callback;
            config.customTags = customTags;
            config.sendOnStart = sendOnStart;
            config.appLogEnabled = appLogEnabled;
            config.pollEnabled = pollEnabled;
            config.versionName = versionName;
            config.endpoint = endpoint;
            config.privacyProvider = privacyProvider;
            config.privacyController = privacyController;
            config.appKey = appKey;
            config.trackingEnabled = trackingEnabled;
            config.userId = userId;

            return config;
        }
    }
}
