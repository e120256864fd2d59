/*
 * Declares an empty abstract class with no fields or methods.
 */
package ai.dordevik.anurasdk.output.adselection;

public abstract class ShellE {
}
