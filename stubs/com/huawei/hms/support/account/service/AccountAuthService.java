// Stand-in for Huawei's account kit (HMS account, not served): with no HMS Core on this machine,
// signing in always fails, so no Huawei account is ever bound.
package com.huawei.hms.support.account.service;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;

public final class AccountAuthService {
    public static AccountAuthService getService(Context context) {
        return new AccountAuthService();
    }

    /** Signs the phone's Huawei account in; the result is the account's open id. */
    public Task<String> silentSignIn() {
        return Task.failed(new Iap.IapApiException(Iap.HMS_NOT_AVAILABLE));
    }
}
