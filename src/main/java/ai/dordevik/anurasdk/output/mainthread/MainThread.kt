/*
 * Caches the main Looper and its Thread once, for cheap main-thread identity checks.
 */
package ai.dordevik.anurasdk.output.mainthread

import android.os.Looper

internal object MainThread {
    @JvmField val mainLooper: Looper = Looper.getMainLooper()
    @JvmField val mainThread:Thread = mainLooper.thread
}
