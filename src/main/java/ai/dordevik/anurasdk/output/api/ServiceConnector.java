/*
 * Lazily creates one process-wide ServiceConnectionManager and, when configured, a shared
 * background HandlerThread whose looper it uses. All static state is created under lock.
 * Subclasses implement bindService and unbindService over a ConnectionConfig.
 */
package ai.dordevik.anurasdk.output.api;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

import ai.dordevik.anurasdk.output.common.AccountData;

public abstract class ServiceConnector {
    public static final Object lock = new Object();

    /**
     * executor and useHandlerThread are read only when the manager is first created. Changing them
     * afterwards does not affect the existing manager.
     */
    public static Executor executor = null;

    public static HandlerThread handlerThread = null;

    public static boolean useHandlerThread = false;

    public static int threadPriority = 9;

    public static ServiceConnectionManager connectionManager;

    public static ServiceConnector getInstance(Context context) {
        synchronized (lock) {
            if (connectionManager == null) {
                // Uses the application context rather than the caller's context. getHandlerThread
                // takes the same lock again, which works because Java monitors are reentrant.
                connectionManager = new ServiceConnectionManager(context.getApplicationContext(), useHandlerThread ?
                        getHandlerThread().getLooper() : context.getMainLooper(), executor);
            }
        }
        return connectionManager;
    }

    public static HandlerThread getHandlerThread() {
        synchronized (lock) {
            if (handlerThread == null) {
                // Created and started once with threadPriority, so its looper exists by the time
                // getInstance reads it.
                handlerThread = new HandlerThread("GoogleApiHandler", threadPriority);
                handlerThread.start();
                return handlerThread;
            } else {
                return handlerThread;
            }
        }
    }

    public abstract AccountData bindService(ConnectionConfig serviceConfig, ServiceConnection connection, String connectionInfo, Executor executor);

    public abstract void unbindService(ConnectionConfig serviceConfig, ServiceConnection connection, String connectionInfo);

    public final void connectService(String serviceConnectionIdentifier, String intent, int flags, ServiceConnection connection, String connectionInfo, boolean isOutOfProcess) {
        // Builds a ConnectionConfig with the fixed value 4225 and hands it, together with the
        // connection, to unbindService.
        ConnectionConfig config = new ConnectionConfig(serviceConnectionIdentifier, intent, 4225, isOutOfProcess);
        unbindService(config, connection, connectionInfo);
    }

}
