/*
 * Tracks whether the device currently has an internet-capable network, through a lazily created
 * shared instance. The constructor reads the active network's capabilities into connected and then
 * builds a NetworkChangeCallback with this object. isConnected returns that stored flag rather
 * than checking again.
 */
package ai.dordevik.anurasdk.output.login;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.core.content.ContextCompat;

import com.callaren.phonelogin.PhoneLoginHelper;

import app.login.NewGLambda;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class NetworkChecker {
    /**
     * SYNCHRONIZED mode makes concurrent first accesses create a single instance through the
     * NewGLambda initializer.
     */
    public static final Lazy<NetworkChecker> instanceLazy =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, NewGLambda.INSTANCE);

    /**
     * Field initializers run before the constructor body, so this is set before
     * checkNetworkCapability runs; PhoneLoginHelper.application must already be set when the
     * instance is first created.
     */
    public final ConnectivityManager connectivityManager =
            (ConnectivityManager) ContextCompat.getSystemService(PhoneLoginHelper.application, ConnectivityManager.class);

    public boolean connected;

    public NetworkChecker() {
        connected = checkNetworkCapability();
        new NetworkChangeCallback(this);
    }

    /**
     * Returns false when there is no ConnectivityManager or no capabilities for the active
     * network, otherwise whether that network reports the INTERNET capability.
     */
    public final boolean checkNetworkCapability() {
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities != null) {
                return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
            return false;
        } else {
            return false;
        }
    }

    public final boolean isConnected() {
        return this.connected;
    }
}
