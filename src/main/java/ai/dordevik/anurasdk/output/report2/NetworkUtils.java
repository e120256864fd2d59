/*
 * Detects a VPN in two ways: by the names of network interfaces that are up, and by the transport
 * capability of the active network.
 */
package ai.dordevik.anurasdk.output.report2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

public abstract class NetworkUtils {

    public static boolean isVpnActive() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                    // Interfaces that are down map to "", so they never match.
                    String interfaceName = networkInterface.isUp() ? networkInterface.getName() : "";
                    // Matching is by substring, so "tun0" or "ppp1" counts. "pptp" does not
                    // contain "ppp", so it needs its own check.
                    if (interfaceName.contains("tun")
                            || interfaceName.contains("ppp")
                            || interfaceName.contains("pptp")) {
                        return true;
                    }
                }
            }
        } catch (SocketException e) {
            // An interface enumeration failure falls through to false.
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isVpnNetwork(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        if (cm == null) {
            return false; // 无法获取系统服务
        }

        Network activeNetwork = cm.getActiveNetwork();
        if (activeNetwork == null) {
            return false; // 无网络连接
        }

        NetworkCapabilities capabilities = cm.getNetworkCapabilities(activeNetwork);
        // Only the active network is checked, so a VPN that is not the active network gives false.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
