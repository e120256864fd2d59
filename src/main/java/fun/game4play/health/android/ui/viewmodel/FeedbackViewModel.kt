/*
 * Sends user feedback to the API. The call and the feedResult LiveData are handed to the shared
 * request helper, and the screen observes feedResult for the ResultState of each submission.
 */
package `fun`.game4play.health.android.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.tools.base.BaseViewModel
import com.tools.base.ext.request
import com.tools.base.network.state.ResultState

import `fun`.game4play.health.android.entity.FeedbackParams
import `fun`.game4play.health.android.net.apiService

class FeedbackViewModel : BaseViewModel() {
    var feedResult = MutableLiveData<ResultState<Any>>()

    fun feedback(params: FeedbackParams) {
        request({ apiService.feedback(params) }, feedResult)
    }
}
