/*
 * Marker type with no methods; implementers need define nothing.
 */
package sdk.support;

public interface CancelListener {
}
