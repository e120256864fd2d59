/*
 * Declares an abstract class with no members, so it carries no behaviour.
 */
package ai.dordevik.anurasdk.output.datastore2;

public abstract class Migrations {
}
