/*
 * Calls permitUnsafeIntentLaunch, an API 31 builder method, on the given builder; @DoNotInline
 * keeps that call in its own method.
 */
package ai.dordevik.anurasdk.output.platform;

import android.os.StrictMode;

import androidx.annotation.DoNotInline;

public abstract class VmPolicyCompat {
    @DoNotInline
    public static StrictMode.VmPolicy.Builder permitUnsafeIntentLaunch_androidx(
            StrictMode.VmPolicy.Builder builder
            ) {
        return builder.permitUnsafeIntentLaunch();
    }

}
