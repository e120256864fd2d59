/*
 * Empty abstract base class declaring no fields, constructors or methods.
 */
package ai.dordevik.anurasdk.output.shared;

public abstract class ResultBase {
}
