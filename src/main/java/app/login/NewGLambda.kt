package app.login

import ai.dordevik.anurasdk.output.V5.g

/**
 * Returns a new g on each call, and nothing is cached.
 */
object NewGLambda : Function0<g> {
    override fun invoke(): g {
        return g()
    }
}
