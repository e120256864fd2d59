package app.login

import ai.dordevik.anurasdk.output.login.NetworkChecker

/**
 * Returns a new NetworkChecker on each call, and nothing is cached.
 */
object NewGLambda : Function0<NetworkChecker> {
    override fun invoke(): NetworkChecker {
        return NetworkChecker()
    }
}
