/*
 * Empty root marker, extended here by ReportStore and VersionedStore.
 */
package sdk.support;

public interface Storable {
}
