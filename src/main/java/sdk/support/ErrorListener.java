/*
 * An empty interface that implementers satisfy just by declaring it.
 */
package sdk.support;

public interface ErrorListener {
}
