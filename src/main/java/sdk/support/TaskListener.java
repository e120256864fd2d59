/*
 * Marker with no members; implementing it adds no required code.
 */
package sdk.support;

public interface TaskListener {
}
