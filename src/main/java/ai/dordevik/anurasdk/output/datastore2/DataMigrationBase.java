/*
 * Declares an abstract base implementing the DataStore DataMigration interface, adding no members.
 */
package ai.dordevik.anurasdk.output.datastore2;

import androidx.datastore.core.DataMigration;

public abstract class DataMigrationBase implements DataMigration {

}
