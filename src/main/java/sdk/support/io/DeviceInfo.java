package sdk.support.io;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import ai.dordevik.anurasdk.output.oaid.HuaweiOaidProvider;

import com.tools.pay.AccountManager;

/**
 * The device's ids: the Android id, the hardware serial (which needs a privileged permission, so
 * it throws for apps), and the OAID, read from the vendor's OAID service where the device has one.
 */
public abstract class DeviceInfo {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceSerial(Context context) {
        return Build.getSerial();
    }

    /** The device token ("tk") the pay SDK's account of this device goes by. */
    public static String getTK(Context context) {
        return AccountManager.INSTANCE.getDeviceToken();
    }

    /** Hands the OAID, or null, to callback once it is known. */
    public static void fetchOaid(Context context, DPCallback callback) {
        Intent service = new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid");
        if (context.getPackageManager().resolveService(service, 0) == null) {
            callback.onResult(null);
            return;
        }
        new Thread(() -> callback.onResult(new HuaweiOaidProvider().getOaid(context))).start();
    }

    public interface DPCallback {
        void onResult(String oaid);
    }
}
