/*
 * Passes the value of o0.o_2 through w0.a. The String cast throws if that value is null or of
 * another type.
 */
package app.login

import ai.dordevik.anurasdk.output.V5.o0
import ai.dordevik.anurasdk.output.V5.w0

object DecodedValueLambda : Function0<Any?> {
    override fun invoke(): Any? {
        val encoded = o0.o_2.value as String
        return w0.a(encoded)
    }
}
