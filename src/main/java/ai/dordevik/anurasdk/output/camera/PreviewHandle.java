/*
 * Empty abstract base class with no fields, constructors or methods.
 */
package ai.dordevik.anurasdk.output.camera;

public abstract class PreviewHandle {
}
