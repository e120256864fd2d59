/*
 * Wraps one suspending oneKeyLogin request on the given api, sending the helper's app id and key,
 * the fixed platform string "android", the fixed value 7 and the caller's request bean.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.data.api

/**
 * One-key login network call.
 */
class OneKeyLoginCall(
    private val api: api,
    private val requestBean: OneKeyLoginRequestBean
) {
    suspend fun invoke(): OneKeyLoginResultBean? {
        return api.oneKeyLogin(
            PhoneLoginHelper.params.appId(),
            PhoneLoginHelper.params.appKey(),
            "android",
            7,
            requestBean
        )
    }
}
