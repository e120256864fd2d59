// Stand-in for Huawei's account kit (HMS account, not served): the phone's Huawei account signs in
// silently when HMS Core (the com.huawei.hwid app) is on the device, else signing in fails. The
// account is the device user's (its open id comes from the Android id); each sign-in hands out
// an authorization code that the pay backend redeems through openIdOf, as Huawei's server would.
package com.huawei.hms.support.account.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class AccountAuthService {
    private static final Map<String, String> CODES = new HashMap<>();
    private final Context context;

    private AccountAuthService(Context context) {
        this.context = context;
    }

    public static AccountAuthService getService(Context context) {
        return new AccountAuthService(context);
    }

    /** Whether the device has the service app packageName, as HMS Core or Honor's ID app. */
    public static boolean hasService(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** An authorization code for the device user's account whose open id is prefix + Android id. */
    public static String issueCode(Context context, String prefix) {
        String code = UUID.randomUUID().toString();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        synchronized (CODES) {
            CODES.put(code, prefix + androidId);
        }
        return code;
    }

    /** The open id of the account a code was issued for, once; null for an unknown code. */
    public static String openIdOf(String code) {
        synchronized (CODES) {
            return CODES.remove(code);
        }
    }

    /** Signs the phone's Huawei account in; the result is an authorization code. */
    public Task<String> silentSignIn() {
        if (!hasService(context, "com.huawei.hwid")) return Task.failed(new Iap.IapApiException(Iap.HMS_NOT_AVAILABLE));
        return Task.succeeded(issueCode(context, "hw-"));
    }
}
