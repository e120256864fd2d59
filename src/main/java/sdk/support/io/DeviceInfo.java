package sdk.support.io;

import ai.dordevik.anurasdk.output.E5.h;

import android.content.Context;

/**
 * Static pass-throughs only; results come straight from h unchanged.
 */
public abstract class DeviceInfo {

    public static String getDeviceId(Context context) {
        return h.a(context);
    }

    public static String getDeviceSerial(Context context) {
        return h.p(context);
    }

    public interface DPCallback {
    }
}
