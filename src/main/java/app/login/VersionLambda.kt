/*
 * Calls v.a() on each invoke and returns its toString result.
 */
package app.login

import ai.dordevik.anurasdk.output.V5.v

object VersionLambda : Function0<String> {
    override fun invoke(): String {
        return v.a().toString()
    }
}
