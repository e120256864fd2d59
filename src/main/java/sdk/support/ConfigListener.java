/*
 * Declares no members, so implementing it adds no obligations.
 */
package sdk.support;

public interface ConfigListener {
}
