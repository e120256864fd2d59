/*
 * Declares nothing, so implementing it needs no method bodies.
 */
package sdk.support;

public interface SessionHook {
}
