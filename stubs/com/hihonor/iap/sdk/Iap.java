// Stand-in for Honor's in-app purchase SDK (not served): with Honor's ID app (com.hihonor.id) on
// the device its environment is ready and the phone's Honor account signs in, handing out an
// authorization code as Huawei's account kit stand-in does; the store sells nothing, so every
// purchase fails and nothing is ever paid. (Honor's SDK shares the task API of Huawei's, standing
// in com.huawei.hmf.tasks.)
package com.hihonor.iap.sdk;

import android.app.PendingIntent;
import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.service.AccountAuthService;

public final class Iap {
    public static final int SERVICE_NOT_AVAILABLE = 1;

    public static IapClient getIapClient(Context context) {
        return new IapClient(context);
    }

    public static final class IapClient {
        private final Context context;

        IapClient(Context context) {
            this.context = context;
        }

        public Task<Object> checkEnvReady() {
            if (AccountAuthService.hasService(context, "com.hihonor.id")) return Task.succeeded(null);
            return Task.failed(new IapException(SERVICE_NOT_AVAILABLE));
        }

        /** Signs the phone's Honor account in; the result is an authorization code. */
        public Task<String> signIn() {
            if (!AccountAuthService.hasService(context, "com.hihonor.id")) return Task.failed(new IapException(SERVICE_NOT_AVAILABLE));
            return Task.succeeded(AccountAuthService.issueCode(context, "honor-"));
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
