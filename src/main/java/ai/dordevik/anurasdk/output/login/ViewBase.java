/*
 * Declares an empty abstract class with no members.
 */
package ai.dordevik.anurasdk.output.login;

public abstract class ViewBase {
}
