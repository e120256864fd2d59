/*
 * Declares an empty abstract base class with no members.
 */
package ai.dordevik.anurasdk.output.base;

public abstract class AbstractBase {}
