/*
 * Deregisters the current user and offers a local unlock action for the about screen.
 * deregisterUser unregisters with PaySdk, then clears the saved reports, the key-value store and
 * the in-memory login state. It then starts the server-side delete if a user id was stored, and
 * closes every activity. Only the success toast depends on PaySdk.unregister(); the local clearing
 * runs either way. unlockAllLocal marks all history rows unlocked on the IO dispatcher.
 */
package `fun`.game4play.health.android.ui.viewmodel

import ai.dordevik.anurasdk.output.measurement2.SkuHelper
import ai.dordevik.anurasdk.output.measurement2.ToastHelper

import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.tools.base.BaseViewModel
import com.tools.base.databind.StringObservableField
import com.tools.pay.PaySdk
import com.tools.pay.entity.User

import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.data.FacesReportRepository
import `fun`.game4play.health.android.dao.AppDatabase
import `fun`.game4play.health.android.net.apiService
import `fun`.game4play.health.android.utils.MMKvUtils

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AboutViewModel : BaseViewModel() {
    /**
     * The label is a localized prefix plus a fixed literal, so it must be edited by hand when the
     * app version changes.
     */
    var version = StringObservableField(SkuHelper.getResString(R.string.version_text) + "1.1.9")

    /**
     * Failures of the remote delete are only logged here, so a network error during deregistration
     * never surfaces to the user.
     */
    private class DeleteUserInfoErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LogUtils.i("deregister", "deleteRemoteUserInfo error:$exception")
        }
    }

    /**
     * Launched on Data.scope, so cancelling viewModelScope does not cancel this request.
     */
    private fun deleteRemoteUserInfo(userId: String) {
        Data.scope.launch(DeleteUserInfoErrorHandler()) {
            apiService.deleteUserInfo(userId)
        }
    }

    fun deregisterUser() {
        viewModelScope.launch {
            // If unregister returns false, no toast is shown, but the local data below is still
            // wiped.
            if (PaySdk.unregister()) {
                ToastHelper.showToastResource(R.string.unregister_success)
            }
            // Read before the local store is cleared; decides whether the server copy is deleted
            val userId = MMKvUtils.getString("UserId", "")
            FacesReportRepository.clearReports()
            MMKvUtils.remove("AuthUid")
            MMKvUtils.remove("UserId")
            Data.loggedIn = false
            MMKvUtils.clear()
            // This assigns a new flow object rather than emitting into the old one, so anything
            // still collecting the previous flow keeps seeing the old user.
            Data.userState = MutableStateFlow(User())
            PaySdk.clearAll()
            if (userId.isNotEmpty()) {
                deleteRemoteUserInfo(userId)
            }
            // The remote delete has only been launched at this point, so it may still be running
            // after the activities close.
            ActivityUtils.finishAllActivities()
        }
    }

    fun unlockAllLocal() {
        viewModelScope.launch {
            // The bulk update runs on IO so the database write stays off the main thread.
            withContext(Dispatchers.IO) {
                AppDatabase.instance.historyDao().unlockAllHistory()
            }
        }
    }
}
