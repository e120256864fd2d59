/*
 * Memoises Google Play services availability codes per minimum APK version, so repeated checks for
 * clients with the same requirement ask GoogleApiAvailabilityLight once. clearCache empties the
 * memo.
 */
package ai.dordevik.anurasdk.output.api;

import android.content.Context;
import android.util.SparseIntArray;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Preconditions;

public final class AvailabilityCache {
    /**
     * Maps a minimum APK version to the availability code found for it. -1 serves as the "not
     * cached" sentinel.
     */
    public final SparseIntArray codeCache = new SparseIntArray();
    public GoogleApiAvailabilityLight availabilityChecker;

    public AvailabilityCache(GoogleApiAvailabilityLight availabilityChecker) {
        Preconditions.checkNotNull(availabilityChecker);
        this.availabilityChecker = availabilityChecker;
    }

    public final int getCachedCode(Context context, int versionCode) {
        return this.codeCache.get(versionCode, -1);
    }

    public final int getAvailabilityCode(Context context, Api.Client client) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(client);
        // Clients that do not need Play services count as available (0), and their result is not
        // cached.
        if (!client.requiresGooglePlayServices()) {
            return 0;
        }
        int clientVersion = client.getMinApkVersion();
        int cachedCode = this.getCachedCode(context, clientVersion);
        if (cachedCode == -1) {
            int i = 0;
            int i2;
            int availabilityCode;

            // A newer version already known to be available (code 0) means this one is too
            while (true) {
                if (i >= this.codeCache.size()) {
                    i2 = -1;
                    break;
                }
                int key = this.codeCache.keyAt(i);
                if (key > clientVersion && this.codeCache.get(key) == 0) {
                    i2 = 0;
                    break;
                }
                i++;
            }

            // Example: with {20: 0} cached, a request for version 15 finds key 20 and returns 0
            // without asking the checker. With only {10: 0} cached, no larger key exists, so the
            // checker is called.
            if (i2 == -1) {
                availabilityCode = this.availabilityChecker.isGooglePlayServicesAvailable(context, clientVersion);
            } else {
                availabilityCode = i2;
            }

            // Both paths store their result, so the next request for this version is answered by
            // the cache lookup at the start.
            this.codeCache.put(clientVersion, availabilityCode);
            return availabilityCode;
        }
        return cachedCode;
    }

    public final void clearCache() {
        this.codeCache.clear();
    }

}
