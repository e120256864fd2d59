/*
 * Reads the OAID from Samsung's device ID service by binding to its explicit component.
 * SamsungOaidProvider binds and waits for SamsungServiceConnection to deliver the binder, which
 * the callback queues and takeBinder polls for up to five seconds. The binder goes to
 * com.alipay.sdk.m.k0.a.a_2.b, and the result of a() on what that returns is the answer. Failures
 * give null, and the service is unbound after a successful bind.
 */
package ai.dordevik.anurasdk.output.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 三星 deviceid 方案
 */
public class SamsungOaidProvider implements com.alipay.sdk.m.b.b {
    /**
     * 获取 oaid
     *
     * @param context app context必须
     * @return OAID or null if not available
     **/
    @Override
    public String a(Context context) {
        SamsungServiceConnection connection = new SamsungServiceConnection();
        Intent intent = new Intent();
        // 设置 intent 的类名和包名
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        // 绑定 Service，并获取返回值 result
        boolean result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);

        // A false bind result skips both the lookup and the unbind.
        if (result) {
            // A timeout, an interruption or an error from the helper call is caught here, giving
            // null.
            try {
                // 通过 AIDL 方式获取 OAID
                return com.alipay.sdk.m.k0.a.a_2.b(connection.takeBinder()).a();
            } catch (Exception ignore) {
                // ignore
            } finally {
                context.unbindService(connection);
            }
        }
        return null;
    }

    // 内部类 ServiceConnection
    public static final class SamsungServiceConnection implements ServiceConnection {
        public boolean getted = false; // 标记 binder 是否已取出
        public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>();

        public SamsungServiceConnection() {
        }

        // 获取service方法
        public IBinder takeBinder() throws InterruptedException {
            // Only one take per connection is allowed; reuse throws IllegalStateException.
            if (getted) {
                throw new IllegalStateException();
            }
            getted = true;
            // 从队列中获取 IBinder 对象
            return binderQueue.poll(5, TimeUnit.SECONDS);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The queue is unbounded, so put does not block here; an interruption is silently
            // dropped.
            try {
                // 将 IBinder 对象放入队列中
                binderQueue.put(service);
            } catch (InterruptedException ignored) {
            }
        }

        /**
         * A disconnect is ignored; a binder already queued stays there for takeBinder.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
