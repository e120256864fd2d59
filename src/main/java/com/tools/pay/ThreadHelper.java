/*
 * Provides a Handler on the main looper, created when the class loads, for posting work to the
 * main thread.
 */
package com.tools.pay;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;

public final class ThreadHelper {
    public static final Handler mainHandler;

    static {
        Executors.newCachedThreadPool();
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
