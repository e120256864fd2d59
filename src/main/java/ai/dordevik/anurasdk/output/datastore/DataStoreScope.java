/*
 * Declares an abstract type that is both a DataStore FileReadScope and a WriteScope.
 */
package ai.dordevik.anurasdk.output.datastore;

import androidx.datastore.core.FileReadScope;
import androidx.datastore.core.WriteScope;

public abstract class DataStoreScope extends FileReadScope implements WriteScope {
}
