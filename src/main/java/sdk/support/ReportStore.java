/*
 * Extends Storable without adding methods, just as VersionedStore does.
 */
package sdk.support;

public interface ReportStore extends Storable {
}
