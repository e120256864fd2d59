/*
 * Watches Android connectivity broadcasts and turns them into connected or disconnected callbacks
 * for one listener. open() records the current online state and registers an inner receiver. Each
 * broadcast re-reads the state under the instance lock, logs every network, and calls the listener
 * only when the state differs from the last one recorded. setListener may be called at any time
 * because it shares that lock, and close() unregisters the receiver and drops the references, so
 * open() must come before close().
 */
package ai.dordevik.anurasdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class NetworkReceiver {
  private final String TAG = getClass().getSimpleName();
  private Context context;

  private ConnectivityManager connMgr;
  private Receiver receiver;
  private boolean currentOnlineStatus;
  private Listener listener;

  public NetworkReceiver(Context context) {
    // Only the application context is kept, so this object does not hold an Activity or Service
    // alive.
    this.context = context.getApplicationContext();
    connMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
  }

  /**
   * Nullify the reference to avoid the memory leak issue.
   */
  public void close() {
    try {
      // If unregistering throws, for example because open() was never called, the catch below is
      // reached and the fields keep their references.
      context.unregisterReceiver(receiver);
      connMgr = null;
      receiver = null;
      context = null;
      listener = null;
    } catch (Exception e) {
      AnuLogUtil.e(e);
    }

  }

  public synchronized boolean isOnline() {
    // Online means an active network exists and reports connected; having no active network counts
    // as offline.
    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
    return (networkInfo != null && networkInfo.isConnected());
  }

  public void open() {
    // Baseline for change detection: a later broadcast that reports this same state produces no
    // callback.
    currentOnlineStatus = isOnline();
    IntentFilter intFilt = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

    receiver = new Receiver();

    // Only broadcasters holding Constants.ANURA_BROADCAST_PERMISSION reach the receiver, and the
    // null handler makes onReceive run on the main thread.
    context.registerReceiver(receiver, intFilt, Constants.ANURA_BROADCAST_PERMISSION, null);
  }

  public synchronized void setListener(Listener listener) {
    this.listener = listener;
  }

  public interface Listener {
    void onNetworkConnected();

    void onNetworkDisconnected();
  }

  private void printNetworkStatus() {
    Network[] networks = connMgr.getAllNetworks();
    StringBuilder connectStatus = new StringBuilder();
    // Networks whose info lookup returns null are left out of the log line.
    for (Network mNetwork : networks) {
      NetworkInfo netInfo = connMgr.getNetworkInfo(mNetwork);
      if (netInfo != null) {
        String typeName = netInfo.getTypeName();
        boolean isConnected = netInfo.isConnected();
        connectStatus.append("[typeName=")
            .append(typeName)
            .append(",isConnected=")
            .append(isConnected)
            .append("]");
      }
    }

    AnuLogUtil.d(TAG, "current connectStatus:\n"
        + (TextUtils.isEmpty(connectStatus) ? "none network connected!" : connectStatus));
  }

  private class Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
        return;
      }
      // Read outside the block, but isOnline is itself synchronized on the same instance.
      boolean isOnline = isOnline();
      // Holding the outer instance lock keeps a listener swap in setListener from interleaving
      // with the compare, callback and update below.
      synchronized (NetworkReceiver.this) {
        printNetworkStatus();
        boolean isOnlineStatusChanged = currentOnlineStatus != isOnline;
        AnuLogUtil.d(TAG, "isOnlineStatusChanged=" + isOnlineStatusChanged + ",isOnline=" + isOnline);
        if (isOnlineStatusChanged && listener != null) {
          if (isOnline) {
            listener.onNetworkConnected();
          } else {
            listener.onNetworkDisconnected();
          }
        }
        // Updated even when no listener is set, so a listener attached later hears only about
        // changes after that point.
        currentOnlineStatus = isOnline;
      }
    }

  }

}
