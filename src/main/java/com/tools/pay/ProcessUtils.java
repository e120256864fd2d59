/*
 * Decides whether the calling process is the app's main process. The process name is cached in a
 * static field after the first lookup.
 */
package com.tools.pay;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public final class ProcessUtils {
    public static String processName;

    /**
     * 判断当前进程是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        if (TextUtils.isEmpty(processName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                try {
                    processName = (String) Class.forName("android.app.ActivityThread").getDeclaredMethod("currentProcessName").invoke(null);
                } catch (Exception e) {
                    processName = context.getPackageName();
                }
            }
        }
        Log.e("", "process name : " + processName);
        String pkgName = context.getPackageName();
        // A name that is empty or lacks the package prefix counts as main; otherwise only an exact
        // match does. For example, package com.a with process com.a:pay returns false.
        if (TextUtils.isEmpty(processName) || !processName.startsWith(pkgName)) {
            return true;
        } else {
            return pkgName.equals(processName);
        }
    }
}
