/*
 * Accepts a flag only when it is 0 or 1, so r(2) and r(-1) return false; DEFAULT_POLICY shares one
 * stateless instance.
 */
package ai.dordevik.anurasdk.output.analytics;

import com.google.android.gms.internal.measurement.zzmg;

public final class AllowedFlagPolicy
        implements zzmg {

    public static final zzmg DEFAULT_POLICY = new AllowedFlagPolicy();

    @Override
    public final boolean r(int flag) {
        return flag == 0 ||
                flag == 1;
    }
}
