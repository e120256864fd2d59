/*
 * Returns PhoneLoginHelper.params.channel(), read again on each invoke.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper

object ParamsLambda : Function0<Any?> {
    override fun invoke(): Any? {
        return PhoneLoginHelper.params.channel()
    }
}
