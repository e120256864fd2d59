/*
 * Keeps a value together with the hash it had when stored. verifyImmutable recomputes hashCode and
 * throws IllegalStateException on a mismatch, which catches in-place changes.
 */
package ai.dordevik.anurasdk.output.datastore;

public final class HashCheckedData extends AppInfo {
  public final Object data;
  public final int dataHash;

  public HashCheckedData(Object data, int dataHash, int version) {
    super(version, null);
    this.data = data;
    this.dataHash = dataHash;
  }

  public final void verifyImmutable() {
    Object obj = data;
    // A null value is treated as hash 0, so null stored with dataHash 0 passes.
    if ((obj != null ? obj.hashCode() : 0) != dataHash) {
      throw new IllegalStateException(
          "Data in DataStore was mutated but DataStore is only compatible with Immutable types.");
    }
  }

  public final Object getData() {
    return data;
  }
}
