package app.login

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

/**
 * Ends the countdown: the retry label gets its end text and can be tapped for a new code.
 */
class CountdownFinisher(
    private val timerView: AppCompatTextView,
    private val fragment: PlVerifyInputFrag
) : () -> Unit {
    override fun invoke() {
        timerView.isEnabled = true
        timerView.text = fragment.getString(fragment.retryEndTextResId ?: R.string.str_pl_et_phone_code_text)
    }
}
