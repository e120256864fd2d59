/*
 * Declares no members, and being abstract it cannot be instantiated.
 */
package ai.dordevik.anurasdk.output.report2;

public abstract class GsonHolder {
}
