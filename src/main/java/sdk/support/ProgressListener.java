/*
 * No methods or constants; it only names a type for implementers.
 */
package sdk.support;

public interface ProgressListener {
}
