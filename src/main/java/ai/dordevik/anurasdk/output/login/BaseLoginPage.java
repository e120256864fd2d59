/*
 * Declares an empty abstract base type that holds no fields, methods or logic.
 */
package ai.dordevik.anurasdk.output.login;

public abstract class BaseLoginPage {
}
