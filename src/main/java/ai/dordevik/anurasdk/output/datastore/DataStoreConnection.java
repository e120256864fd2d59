/*
 * Declares an abstract androidx DataStore StorageConnection with no added members.
 */
package ai.dordevik.anurasdk.output.datastore;

import androidx.datastore.core.StorageConnection;

public abstract class DataStoreConnection implements StorageConnection {
}
