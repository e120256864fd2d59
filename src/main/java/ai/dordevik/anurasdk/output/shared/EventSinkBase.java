/*
 * Empty abstract base class with no fields, constructors or methods.
 */
package ai.dordevik.anurasdk.output.shared;

public abstract class EventSinkBase {
}
