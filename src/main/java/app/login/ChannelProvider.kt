/*
 * Each time the object is invoked, it reads the channel value from the login helper's params.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper

object ChannelProvider : () -> Any? by ({
    PhoneLoginHelper.params.channel()
})
