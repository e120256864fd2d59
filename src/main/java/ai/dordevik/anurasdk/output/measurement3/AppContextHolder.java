/*
 * Wraps a Context and keeps only its application-level Context, failing fast through
 * Preconditions.checkNotNull if the argument or its application context is null.
 */
package ai.dordevik.anurasdk.output.measurement3;

import android.content.Context;

public final class AppContextHolder {
    public final Context appContext;

    public AppContextHolder(Context context) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(context);
        // The application context lives as long as the process, so holding it does not keep the
        // caller's shorter-lived Context reachable.
        Context applicationContext = context.getApplicationContext();
        com.google.android.gms.common.internal.Preconditions.checkNotNull(applicationContext);
        this.appContext = applicationContext;
    }
}
