/*
 * Shares one AppInfo instance built from version -1 and null.
 */
package ai.dordevik.anurasdk.output.datastore;

public final class EmptyData extends AppInfo {
  public static final EmptyData INSTANCE = new EmptyData();

  public EmptyData() {
    super(-1, null);
  }
}
