/*
 * Each time the object is invoked, it reads the source value from the login helper's params.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper

object SourceProvider : () -> Any? by ({
    PhoneLoginHelper.params.source()
})
