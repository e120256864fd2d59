/*
 * Reports whether the caller runs on the main thread by comparing its Looper with the main Looper;
 * a thread without a Looper gets false.
 */
package ai.dordevik.anurasdk.output.platform;

import android.os.Looper;

public abstract class ThreadUtils2 {
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
