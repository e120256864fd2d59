/*
 * Exposes v.b() as a no-argument function that is called again on every invoke.
 */
package app.login

import ai.dordevik.anurasdk.output.V5.v

object ConfigLambda : Function0<Any?> {
    override fun invoke(): Any? {
        return v.b()
    }
}
