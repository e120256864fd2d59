/*
 * Creates a new V instance on every invoke, and nothing is cached.
 */
package app.login

import ai.dordevik.anurasdk.output.V5.V

object FactoryLambda : Function0<V> {
    override fun invoke(): V {
        return V()
    }
}
