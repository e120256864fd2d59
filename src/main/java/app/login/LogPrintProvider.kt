/*
 * Each time the object is invoked, it reports the login helper's log-print flag.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper

object LogPrintProvider : () -> Any? by ({
    PhoneLoginHelper.isLogPrint
})
