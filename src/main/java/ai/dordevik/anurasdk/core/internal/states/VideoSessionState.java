/*
 * Holds whether a video session is active, with exactly two states.
 */
package ai.dordevik.anurasdk.core.internal.states;

public enum VideoSessionState {
    SESSION_ACTIVE,
    SESSION_INACTIVE
}
