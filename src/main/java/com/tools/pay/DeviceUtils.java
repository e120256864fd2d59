/*
 * Static helpers for hashing and for reading device and package facts: MD5 hex digests, permission
 * and install checks, the app's version code and channel metadata, and the data network type. Most
 * lookups catch failures and return false, an empty string or 0 instead of throwing.
 */
package com.tools.pay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceUtils {
    public static String cachedVersionCode;
    public static String cachedChannel;

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The bytes come from the platform default charset.
            digest.update(text.getBytes());
            byte[] bytes = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // OR-ing with -256 sets the upper 24 bits, so the hex string is always eight
                // characters, and substring(6) keeps the last two. For example, byte 0x0a gives
                // ffffff0a, then 0a, keeping the leading zero.
                builder.append(Integer.toHexString(255 & b | -256).substring(6));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean hasPhoneStatePermission(Context context) {
        if (context == null) {
            return false;
        } else {
            try {
                // Context.checkSelfPermission is called by reflection. Any failure, including a
                // missing method, counts as not granted.
                int granted = ((Integer) Class.forName("android.content.Context").getMethod("checkSelfPermission", String.class).invoke(context, "android.permission.READ_PHONE_STATE"));
                return granted == PackageManager.PERMISSION_GRANTED;
            } catch (Throwable e) {
                return false;
            }
        }
    }

    public static boolean isPackageInstalled(Context context, String name) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(name, 128);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;


    }

    public static String getVersionCode(Context context) {
        // The result is cached for the process. A failed lookup caches an empty string and is not
        // retried, while a null context with nothing cached returns null.
        if (cachedVersionCode == null && context != null) {
            try {
                cachedVersionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (Throwable e) {
                e.printStackTrace();
                cachedVersionCode = "";
            }
        }
        return cachedVersionCode;
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            // A missing metaData bundle, or any other exception, ends in the catch and yields an
            // empty string.
            String value = applicationInfo.metaData.getString("app.build.channel", "");
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";


    }

    public static int getNetworkType(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && hasPhoneStatePermission(context)) {
            // Returns the telephony network type constant only when READ_PHONE_STATE is granted;
            // otherwise the method returns 0.
            return telephonyManager.getDataNetworkType();
        }
        return 0;


    }


}
