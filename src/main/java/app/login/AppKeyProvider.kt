/*
 * Each time the object is invoked, it reads the app key from the login helper's params.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper

object AppKeyProvider : () -> Any? by ({
    PhoneLoginHelper.params.appKey()
})
