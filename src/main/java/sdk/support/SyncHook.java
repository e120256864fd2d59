/*
 * Empty interface, usable only as a type for implementers.
 */
package sdk.support;

public interface SyncHook {
}
