/*
 * Abstract class with no members, so it can only serve as a base type.
 */
package ai.dordevik.anurasdk.output.analytics;

public abstract class EmptyBase {
}
