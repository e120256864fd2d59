package app.login

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

/**
 * Shows the seconds left before a new code can be asked for.
 */
class CountdownTicker(
    private val timerView: AppCompatTextView,
    private val fragment: PlVerifyInputFrag
) : (Int) -> Unit {
    override fun invoke(seconds: Int) {
        timerView.text = fragment.getString(fragment.retryTextResId ?: R.string.str_pl_count_time_reset, seconds.toString())
    }
}
