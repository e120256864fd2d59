/*
 * Disables the retry timer view and fills it with retry text built from the fragment's retryTime;
 * the scope argument it receives goes unused.
 */
package app.login

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import kotlinx.coroutines.CoroutineScope

class CountdownUpdater(
    private val timerView: AppCompatTextView,
    private val fragment: PlVerifyInputFrag
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        timerView.isEnabled = false
        // A null retryTextResId falls back to the default reset string.
        timerView.text = fragment.getString(
            fragment.retryTextResId ?: R.string.str_pl_count_time_reset,
            fragment.retryTime.toString()
        )
    }
}
