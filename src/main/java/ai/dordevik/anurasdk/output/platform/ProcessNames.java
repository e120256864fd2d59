/*
 * Finds the current process name and whether the process is isolated, and caches both in static
 * fields that every caller shares. From API 28 getProcessName asks Application.getProcessName. On
 * older levels it reads the first line of /proc/<pid>/cmdline and also caches the pid. A null name
 * from a failed read is stored as null, so the next call tries again. isIsolated calls
 * Process.isIsolated directly when ApiLevels reports support, and otherwise goes through
 * reflection.
 */
package ai.dordevik.anurasdk.output.platform;

import android.app.Application;
import android.os.Build;
import android.os.Process;
import android.os.StrictMode;

import com.google.android.gms.internal.common.zzac;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import ai.dordevik.anurasdk.output.common.ReferenceChecks;
import ai.dordevik.anurasdk.output.util.MessageFormats;
import ai.dordevik.anurasdk.output.util.ReflectionUtils;

public abstract class ProcessNames {
  public static String cachedProcessName;
  public static int cachedPid;
  public static Boolean cachedIsolated;

  public static String getProcessName() {
    if (cachedProcessName == null) {
      if (Build.VERSION.SDK_INT >= 28) {
        cachedProcessName = Application.getProcessName();
      } else {
        // Before API 28 the name is read from /proc.
        int myPid = cachedPid;
        // Zero is the unset value of cachedPid, so the pid is fetched once and reused on later
        // calls.
        if (myPid == 0) {
          cachedPid = myPid = Process.myPid();
        }
        // A non-positive pid can't name a /proc entry, so null is returned and the name stays
        // uncached.
        if (myPid <= 0) {
          return cachedProcessName = null;
        }
        BufferedReader procReader = null;
        try {
          String procFile = "/proc/" + myPid + "/cmdline";
          // Disk reads are allowed only while the reader opens; finally restores the earlier
          // StrictMode policy even if opening throws.
          StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
          try {
            procReader = new BufferedReader(new FileReader(procFile));
          } finally {
            StrictMode.setThreadPolicy(policy);
          }
          String line = procReader.readLine();
          ReferenceChecks.checkNotNull(line);
          // trim strips characters at or below space, which includes the NUL ending each cmdline
          // entry, so "com.app:remote\0" becomes "com.app:remote".
          cachedProcessName = line.trim();
        } catch (IOException e) {
          // A read failure leaves the name null, so a later call retries the read.
          cachedProcessName = null;
        } finally {
          IoUtils.closeQuietly(procReader);
        }
      }
    }
    return cachedProcessName;
  }

  public static boolean isIsolated() {

    if (cachedIsolated == null) {
      if (ApiLevels.hasIsolatedProcessApi()) {
        cachedIsolated = Process.isIsolated();
      } else {
        try {
          Object isIsolated = ReflectionUtils.invokeStaticMethod(Process.class, "isIsolated");
          Object[] formatArgs = new Object[0];
          if (isIsolated == null) {
            // A null reflection result throws zzac instead of being cached.
            throw new zzac(MessageFormats.format("expected a non-null reference", formatArgs));
          }
          cachedIsolated = (Boolean) isIsolated;
        } catch (ReflectiveOperationException e) {
          // A reflection failure is cached as not isolated, so reflection isn't retried.
          cachedIsolated = false;
        }
      }
    }
    return cachedIsolated;
  }
}
