/*
 * Linear membership checks over arrays: containsInt compares ints with ==, containsObject compares
 * through ObjectUtils.equal, and both return false for a null array.
 */
package ai.dordevik.anurasdk.output.platform;

import ai.dordevik.anurasdk.output.api.ObjectUtils;

public abstract class ContainsUtils {
  public static boolean containsInt(int[] values, int v) {
    if (values != null) {
      for (int k = 0; k < values.length; k++) {
        if (values[k] == v) {
          return true;
        }
      }
    }
    return false;
  }

  public static boolean containsObject(Object[] values, Object v) {
    int length;
    // A null array counts as length zero, so the loop is skipped and false is returned.
    if (values == null) {
      length = 0;
    } else {
      length = values.length;
    }

    for (int k = 0; k < length; k++) {
      if (ObjectUtils.equal(values[k], v)) {
        // k starts at zero and only grows, so this always returns true.
        return k >= 0;
      }
    }
    return false;
  }
}
