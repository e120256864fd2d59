/*
 * Holds one library-internal string constant for the broadcast permission name.
 */
package ai.dordevik.anurasdk.utils;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Constants {
    public static final String ANURA_BROADCAST_PERMISSION = "anura_broadcast_permission";
}
