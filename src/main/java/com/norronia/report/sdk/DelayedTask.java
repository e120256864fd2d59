/*
 * Holds a main-thread Handler, a pending Runnable slot and a running flag.
 */
package com.norronia.report.sdk;

import android.os.Handler;
import android.os.Looper;

public abstract class DelayedTask {
    public static boolean running;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pendingTask = null;
}
