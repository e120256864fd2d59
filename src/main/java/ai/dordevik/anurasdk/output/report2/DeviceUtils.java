/*
 * Static helpers for device and process checks: reading a stream into text, reading a system
 * property by reflection, looking for su binaries, and deciding whether the current process is the
 * main process or a named sub-process. processName caches the resolved process name across calls;
 * cachedFlag is not used in this class.
 */
package ai.dordevik.anurasdk.output.report2;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.lang.reflect.Method;

/**
 * 设备与进程相关工具
 */
public abstract class DeviceUtils {

    public static String processName;
    public static Boolean cachedFlag;

    /**
     * Reads in 512-byte chunks until the end of the stream. Errors are swallowed and the text
     * read so far is returned.
     */
    public static String readStream(BufferedInputStream is) {
        // read returns -1 at end of stream, which ends the loop; a 0-byte read appends nothing and
        // loops again.
        byte[] buf = new byte[512];
        int size;
        StringBuilder sb = new StringBuilder();
        try {
            do {
                size = is.read(buf);
                if (size > 0) {
                    sb.append(new String(buf, 0, size));
                }
            } while (size != -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) by reflection. Returns null if the
     * lookup throws or yields null.
     */
    public static String getSystemProperty(String propName) {
        String line = null;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            Object obj = method.invoke(null, propName);
            if (obj != null) {
                line = (String) obj;
            }
        } catch (Exception ignored) {
        }
        return line;
    }

    public static boolean isRooted() {
        boolean rooted = false;
        // Checks eight fixed su locations and stops at the first one that exists; returns false
        // when none exist.
        String[] keys = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
                "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"};
        for (String key : keys) {
            File pureDir = new File(key);
            rooted = pureDir.exists();
            if (rooted) {
                break;
            }
        }
        return rooted;
    }

    /**
     * 判断当前进程是否为指定进程，adapterName 为 null 时判断是否为主进程
     *
     * @param context     应用程序上下文
     * @param adapterName 进程名后缀（包名:adapterName）
     * @return 取不到进程名或进程不属于本应用时返回 true
     */
    public static boolean isMainProcess(Context context, String adapterName) {
        // Resolved once and cached. API 28 and above uses Application.getProcessName; older
        // versions call ActivityThread.currentProcessName by reflection and fall back to the
        // package name on error. An empty result is resolved again on the next call.
        if (TextUtils.isEmpty(processName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                try {
                    Class<?> activityThread =
                            Class.forName("android.app.ActivityThread");
                    Method currentProcess =
                            activityThread.getDeclaredMethod("currentProcessName");
                    processName = (String) currentProcess.invoke(null);
                } catch (Exception e) {
                    processName = context.getPackageName();
                }
            }
        }

        final String currentProcess = processName;
        final String packageName = context.getPackageName();
        // A name that cannot be resolved, or a process outside this package, counts as a match.
        if (TextUtils.isEmpty(currentProcess) || !currentProcess.startsWith(packageName)) {
            return true;
        }

        // For example, with package com.x and process com.x:push, a null adapterName returns false
        // and adapterName "push" returns true.
        if (adapterName == null) {
            return packageName.equals(currentProcess);
        }
        final String format = packageName + ":" + adapterName;
        return format.equals(currentProcess);
    }
}
