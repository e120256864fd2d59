/*
 * Returns the result of a.a() from package V5 on every invoke.
 */
package app.login

object SdkInfoLambda : Function0<Any?> {
    override fun invoke(): Any? {
        return ai.dordevik.anurasdk.output.V5.a.a()
    }
}
