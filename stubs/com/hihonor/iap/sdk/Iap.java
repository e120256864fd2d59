// Stand-in for Honor's in-app purchase SDK (not served): with no Honor services on this machine,
// every call of its client fails with "not available", so nothing is ever paid and no account
// signs in. (Honor's SDK shares the task API of Huawei's, standing in com.huawei.hmf.tasks.)
package com.hihonor.iap.sdk;

import android.app.PendingIntent;
import android.content.Context;

import com.huawei.hmf.tasks.Task;

public final class Iap {
    public static final int SERVICE_NOT_AVAILABLE = 1;

    public static IapClient getIapClient(Context context) {
        return new IapClient();
    }

    public static final class IapClient {
        public Task<Object> checkEnvReady() {
            return Task.failed(new IapException(SERVICE_NOT_AVAILABLE));
        }

        /** Signs the phone's Honor account in; the result is the account's open id. */
        public Task<String> signIn() {
            return Task.failed(new IapException(SERVICE_NOT_AVAILABLE));
        }

        public Task<PendingIntent> createPurchaseIntent(String productId, int priceType, String payload) {
            return Task.failed(new IapException(SERVICE_NOT_AVAILABLE));
        }
    }

    public static final class IapException extends Exception {
        private final int errorCode;

        public IapException(int errorCode) {
            super("Honor IAP not available");
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
