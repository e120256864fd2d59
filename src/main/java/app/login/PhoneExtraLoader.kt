package app.login

import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

/**
 * The phone number the verify page was opened for; empty without one.
 */
class PhoneExtraLoader(private val fragment: PlVerifyInputFrag) : () -> String {
    override fun invoke(): String = fragment.arguments?.getString(PlVerifyInputFrag.EXTRA_PHONE) ?: ""
}
