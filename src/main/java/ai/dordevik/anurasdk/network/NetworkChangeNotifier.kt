/*
 * Passes connectivity changes to registered listeners through one shared system network callback.
 * startListening adds a listener and registers the callback for internet-capable networks the
 * first time. stopListening removes a listener and unregisters the callback once the list is
 * empty. The callback calls onChange(true) on onAvailable and onChange(false) on onLost for every
 * listener present at that moment.
 */
package ai.dordevik.anurasdk.network

import ai.dordevik.anurasdk.utils.AnuLogUtil
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic

@androidx.annotation.RestrictTo(androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP)
object NetworkChangeNotifier {
    private const val TAG = "NetworkChangeNotifier"

    /**
     * CopyOnWriteArrayList lets the callback loop over listeners while others are added or
     * removed, without a ConcurrentModificationException.
     */
    private val listeners: MutableList<NetworkChangeListener> by lazy { CopyOnWriteArrayList<NetworkChangeListener>() }

    /**
     * Records whether networkCallback is registered, so registration happens once and
     * unregistering only happens after a registration.
     */
    private var isNetworkCallbackRegistered = AtomicBoolean(false)

    @JvmStatic
    fun startListening(context: Context, listener: NetworkChangeListener) {
        // The list allows duplicates, so a listener added twice is notified twice, and each remove
        // drops one copy.
        listeners.add(listener)
        if (!isNetworkCallbackRegistered.get()) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                networkCallback
            )
            isNetworkCallbackRegistered.set(true)
        }
    }

    @JvmStatic
    fun stopListening(context: Context, listener: NetworkChangeListener?) {
        // A null listener removes nothing and only triggers the empty-list check below.
        if (listener != null) {
            listeners.remove(listener)
        }
        if (listeners.isEmpty()) {
            if (isNetworkCallbackRegistered.get()) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.unregisterNetworkCallback(networkCallback)
                isNetworkCallbackRegistered.set(false)
            }
        }
    }

    /**
     * This one instance is used for both calls, because unregisterNetworkCallback must receive the
     * same object that was registered.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            AnuLogUtil.d(TAG, "network onAvailable")
            for (listener in listeners) {
                listener.onChange(true)
            }
        }

        override fun onLost(network: Network) {
            AnuLogUtil.w(TAG, "network onLost")
            for (listener in listeners) {
                listener.onChange(false)
            }
        }
    }

    public interface NetworkChangeListener {
        public fun onChange(isAvailable: Boolean)
    }
}
