/*
 * Empty abstract type with no state. SessionInfo constructors accept one as an argument and never
 * read it.
 */
package ai.dordevik.anurasdk.output.measurement3;

public abstract class SessionData {
    public SessionData() {
    }
}
