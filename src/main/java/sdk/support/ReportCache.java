/*
 * Empty KeyStore subtype, a sibling of CacheStore with no members.
 */
package sdk.support;

public interface ReportCache extends KeyStore {
}
