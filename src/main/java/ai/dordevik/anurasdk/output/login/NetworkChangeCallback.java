package ai.dordevik.anurasdk.output.login;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Keeps NetworkChecker.connected current: registered for the default network's changes when made.
 */
final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    private final NetworkChecker checker;

    NetworkChangeCallback(NetworkChecker checker) {
        this.checker = checker;
        if (checker.connectivityManager != null) {
            checker.connectivityManager.registerDefaultNetworkCallback(this);
        }
    }

    @Override
    public void onAvailable(Network network) {
        checker.connected = checker.checkNetworkCapability();
    }

    @Override
    public void onLost(Network network) {
        checker.connected = false;
    }
}
