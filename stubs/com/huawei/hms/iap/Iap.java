// Stand-in for Huawei's in-app purchase SDK (HMS IAP, not served): its environment is ready when
// HMS Core (the com.huawei.hwid app) is on the device, but the store sells nothing: every other
// call of its client fails with "not available", so nothing is ever paid.
package com.huawei.hms.iap;

import android.app.PendingIntent;
import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.service.AccountAuthService;

public final class Iap {
    /** HMS Core is missing or too old. */
    public static final int HMS_NOT_AVAILABLE = 1;

    public static IapClient getIapClient(Context context) {
        return new IapClient(context);
    }

    public static final class IapClient {
        private final Context context;

        IapClient(Context context) {
            this.context = context;
        }

        public Task<Object> isEnvReady() {
            if (AccountAuthService.hasService(context, "com.huawei.hwid")) return Task.succeeded(null);
            return Task.failed(new IapApiException(HMS_NOT_AVAILABLE));
        }

        public Task<java.util.List<ProductInfo>> obtainProductInfo(java.util.List<String> productIds, int priceType) {
            return Task.failed(new IapApiException(HMS_NOT_AVAILABLE));
        }

        public Task<PurchaseIntentResult> createPurchaseIntent(String productId, int priceType, String payload) {
            return Task.failed(new IapApiException(HMS_NOT_AVAILABLE));
        }
    }

    public static final class IapApiException extends Exception {
        private final int statusCode;

        public IapApiException(int statusCode) {
            super("HMS IAP not available");
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

    /** A product as the store prices it, in micros of the currency. */
    public static final class ProductInfo {
        public String getProductId() {
            return "";
        }

        public long getMicrosPrice() {
            return 0;
        }

        public long getSubSpecialPriceMicros() {
            return 0;
        }
    }

    /** Holds the store's pay page; the stand-in never makes one. */
    public static final class PurchaseIntentResult {
        public PendingIntent getResolution() {
            return null;
        }
    }
}
