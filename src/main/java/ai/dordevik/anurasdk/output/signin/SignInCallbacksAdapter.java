/*
 * Gives SignInCallbacksStub a public no-argument constructor while leaving the class abstract.
 */
package ai.dordevik.anurasdk.output.signin;

public abstract class SignInCallbacksAdapter extends SignInCallbacksStub {
  public SignInCallbacksAdapter() {
    super();
  }
}
