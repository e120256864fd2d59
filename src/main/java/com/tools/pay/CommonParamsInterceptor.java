/*
 * OkHttp interceptor that rewrites every outgoing request URL to carry device, app, locale,
 * network and account parameters, plus a timestamped MD5 check value. The constructor reads the
 * context, version, channel and business user ID once from PaySdk, AccountManager and DeviceUtils.
 * intercept then adds the query parameters on each call. It caches the operator, access code and
 * order code in fields after the first non-empty result.
 */
package com.tools.pay;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import com.norronia.report.sdk.XHReportSdk;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CommonParamsInterceptor implements Interceptor {
    public final Context context;
    public final String versionCode;
    public final String versionName;
    public String channel;
    public String operator;
    public String accessCode;
    public String orderCode;
    @Nullable
    public static String businessUserId;

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        String toKen = AccountManager.INSTANCE.getDeviceToken();
        String pk = context.getPackageName();
        String lg = Locale.getDefault().getLanguage();
        // Falls back to "cn" when the default locale has no language. The same value goes into the
        // check string.
        lg = TextUtils.isEmpty(lg) ? "cn" : lg;
        long ts = System.currentTimeMillis();
        // Captured once, so the ts parameter and the check string use the same timestamp.
        String tStr = "" + ts;
        DisplayMetrics dm2 = context.getResources().getDisplayMetrics();
        urlBuilder.addQueryParameter("w", "" + dm2.widthPixels);
        urlBuilder.addQueryParameter("h", "" + dm2.heightPixels);
        urlBuilder.addQueryParameter("model", Build.MODEL);
        urlBuilder.addQueryParameter("vendor", Build.MANUFACTURER);
        urlBuilder.addQueryParameter("brand", Build.BRAND);
        urlBuilder.addQueryParameter("sdk", "" + Build.VERSION.SDK_INT);
        urlBuilder.addQueryParameter("dpi", "" + dm.densityDpi);
        urlBuilder.addQueryParameter("pkg", pk);
        urlBuilder.addQueryParameter("v", String.valueOf(this.versionCode));
        urlBuilder.addQueryParameter("vn", this.versionName);
        urlBuilder.addQueryParameter("lang", lg);
        urlBuilder.addQueryParameter("os", "android");
        // Looked up only while the cached operator is empty. An empty result or any exception
        // leaves it empty, so the next request tries again.
        if (TextUtils.isEmpty(this.operator)) {
            String networkOperator = "";
            if (this.context != null) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
                    if (telephonyManager != null) {
                        networkOperator = telephonyManager.getNetworkOperator();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    networkOperator = "";
                }
            }
            this.operator = networkOperator;
        }
        urlBuilder.addQueryParameter("op", this.operator);
        String locale = Locale.getDefault().getCountry();
        locale = TextUtils.isEmpty(locale) ? "CN" : locale;
        urlBuilder.addQueryParameter("locale", locale);
        urlBuilder.addQueryParameter("ntt", "" + DeviceUtils.getNetworkType(this.context));
        urlBuilder.addQueryParameter("ts", tStr);
        urlBuilder.addQueryParameter("tk", toKen);
        // The check value is the MD5 of the token, package name, version name, language and
        // timestamp, followed by a fixed salt, joined in that order.
        String vc = toKen + pk + versionName + lg + tStr + "YOUR_SIGN_SALT";
        urlBuilder.addQueryParameter("vc", DeviceUtils.md5(vc));
        urlBuilder.addQueryParameter("anid", "");
        // The MD5 of the Android ID is computed on the first request and kept in accessCode for
        // later ones.
        accessCode = !TextUtils.isEmpty(this.accessCode) ? this.accessCode : DeviceUtils.md5(XHReportSdk.getInstance().getPrivacyProvider().getAndroidId());
        urlBuilder.addQueryParameter("a_code", accessCode);
        urlBuilder.addQueryParameter("oaid", "");
        String oaid = AccountManager.INSTANCE.getOaid();
        if (TextUtils.isEmpty(oaid)) oaid = "";
        // An empty OAID is sent as an empty o_code. Otherwise its MD5 is computed once, stored in
        // orderCode and sent in place of the raw value.
        if (!TextUtils.isEmpty(oaid)) {
            if (TextUtils.isEmpty(this.orderCode)) {
                this.orderCode = DeviceUtils.md5(oaid);
            }
            oaid = this.orderCode;
        }
        urlBuilder.addQueryParameter("o_code", oaid);

        urlBuilder.addQueryParameter("channel", this.channel);
        if (!TextUtils.isEmpty(businessUserId)) {
            urlBuilder.addQueryParameter("businessUserId", businessUserId);
        }
        // A new request is built because Request is immutable. Only the URL changes; the method,
        // headers and body carry over.
        Request.Builder requestBuilder = request.newBuilder().url(urlBuilder.build());
        return chain.proceed(requestBuilder.build());


    }

    public CommonParamsInterceptor() {
        this.context = PaySdk.INSTANCE.getContext();
        this.channel = "";
        this.operator = "";
        this.accessCode = null;
        this.orderCode = null;
        // The version code comes from the process-wide cache in DeviceUtils, so every instance
        // sees the same value.
        this.versionCode = DeviceUtils.getVersionCode(this.context);
        this.versionName = AccountManager.INSTANCE.getAppVersionName();
        this.channel = DeviceUtils.getChannel(this.context);
        businessUserId = PaySdk.INSTANCE.getPayConfig().getBusinessUserId();
    }


}
