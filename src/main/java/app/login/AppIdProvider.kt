/*
 * Each time the object is invoked, it reads the app id from the login helper's params.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper

object AppIdProvider : () -> Any? by ({
    PhoneLoginHelper.params.appId()
})
