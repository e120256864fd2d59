/*
 * Returns the activity intent's "url" string extra, or null when that extra is absent.
 */
package app.login

import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class UrlLambda(
    private val activity: PhoneLoginWebClientActivity
) : Function0<String?> {
    override fun invoke(): String? {
        return activity.intent.getStringExtra("url")
    }
}
