/*
 * Declares an empty final class with no fields or methods.
 */
package ai.dordevik.anurasdk.output.login;

public final class EmptyHolder {}
