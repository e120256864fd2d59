/*
 * Builds immutable lists, using the compact Collections forms for zero or one item and an
 * unmodifiable wrapper over Arrays.asList for more.
 */
package ai.dordevik.anurasdk.output.platform;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class ListUtils {
  public static List singleton(Object item) {
    return Collections.singletonList(item);
  }

  /**
   * A null items array throws at items.length.
   */
  public static List listOf(Object ... items) {
    switch(items.length) {
    case 0:
      return Collections.emptyList();
    case 1:
      return Collections.singletonList(items[0]);
    default:
      return Collections.unmodifiableList(Arrays.asList(items));
    }
  }
}
