/*
 * Thin wrapper over android.os.Trace; each beginSection needs a matching endSection on the same
 * thread.
 */
package ai.dordevik.anurasdk.output.tracing;

import android.os.Trace;

public abstract class TraceHelper {

  public static void beginSection(String tagName) {
    Trace.beginSection(tagName);
  }

  public static void endSection() {
    Trace.endSection();
  }
}
