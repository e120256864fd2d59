/*
 * Empty root marker, extended here by CacheStore and ReportCache.
 */
package sdk.support;

public interface KeyStore {
}
