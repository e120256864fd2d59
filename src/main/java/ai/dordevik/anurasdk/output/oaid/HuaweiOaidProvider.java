/*
 * Reads the device's OAID from the service in the com.huawei.hwid package that answers the
 * OPENIDS_SERVICE action. getOaid binds with an OaidServiceConnection, whose callback queues the
 * binder for takeBinder to wait on for up to five seconds. The binder is then wrapped in
 * HuaweiIdentifierProxy, which makes one raw Binder call and reads a string back. The service is
 * unbound after the attempt, and any failure yields null.
 */
package ai.dordevik.anurasdk.output.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 华为 的 oaid
 */
public class HuaweiOaidProvider {
    /**
     * 获取 oaid
     *
     * @param context app context必须
     * @return OAID or null if not available
     */
    public String getOaid(Context context) {
        OaidServiceConnection connection = new OaidServiceConnection();
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        // False means the bind did not succeed, so no unbind is attempted and the method returns
        // null.
        boolean available = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);

        if (available) {
            try {
                // Service connection callbacks arrive on the main thread, so called from that
                // thread this wait gets nothing and returns null after five seconds. A null binder
                // makes readIdentifier throw, and that exception is caught below.
                IBinder binder = connection.takeBinder();
                final HuaweiIdentifierProxy proxy = new HuaweiIdentifierProxy(binder);
                return proxy.readIdentifier();
            } catch (Exception ignore) {
                // ignore
            } finally {
                // Runs on success and on every exception path, so a successful bind is always
                // released.
                context.unbindService(connection);
            }
        }
        return null;
    }

    // 内部类 ServiceConnection
    public static final class OaidServiceConnection implements ServiceConnection {
        public boolean getted = false; // 标记 binder 是否已取出
        public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>();

        // 获取service方法
        public IBinder takeBinder() throws InterruptedException {
            // Each connection hands out its binder once; a second call throws instead of waiting
            // on an empty queue.
            if (getted) {
                throw new IllegalStateException();
            }
            getted = true;
            return binderQueue.poll(5, TimeUnit.SECONDS);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    // 内部类HuaweiIdentifierProxy
    public static final class HuaweiIdentifierProxy implements IInterface {
        public IBinder remote; // 声明 IBinder 变量

        public HuaweiIdentifierProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        public String readIdentifier() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                String interfaceToken = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
                data.writeInterfaceToken(interfaceToken);
                // Transaction code 1 with flags 0 is a blocking call; readException rethrows any
                // error reported by the service before the string is read.
                remote.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                // Both parcels go back to the pool even when transact or readException throws.
                reply.recycle();
                data.recycle();
            }
        }
    }
}
