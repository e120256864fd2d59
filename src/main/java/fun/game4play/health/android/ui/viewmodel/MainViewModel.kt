/*
 * Backs the main screen with face reports and app configuration. Deletions and local history loads
 * update FacesReportRepository, whose LiveData feeds reports, while server list and config
 * responses are posted as ResultState into facesList and config. getFacesList uses the server when
 * Data.isOnline() is true and the local database otherwise.
 */
package `fun`.game4play.health.android.ui.viewmodel

import ai.dordevik.anurasdk.output.measurement2.ToastHelper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.tools.base.BaseViewModel
import com.tools.base.ext.requestWithCallbacks
import com.tools.base.ext.requestWithErrorHandling
import com.tools.base.ext.requestWithState
import com.tools.base.network.state.ResultState
import `fun`.game4play.health.android.dao.AppDatabase
import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.data.FacesReportRepository
import `fun`.game4play.health.android.entity.ConfigBean
import `fun`.game4play.health.android.entity.ReportsFaceHistory
import `fun`.game4play.health.android.net.apiService
import `fun`.game4play.health.android.utils.MMKvUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel : BaseViewModel() {
    /**
     * Null from the repository becomes an empty list, so observers of reports never receive null.
     */
    val reports: LiveData<List<ReportsFaceHistory>> = FacesReportRepository.getReportsLiveData().map { it.orEmpty() }


    var facesList: MutableLiveData<ResultState<List<ReportsFaceHistory>>> = MutableLiveData()
    var config: MutableLiveData<ResultState<ConfigBean>> = MutableLiveData()


    fun deleteFace(id: String) {
        // Local-only reports are removed without calling the server
        if (id.isEmpty() || id.startsWith("local")) {
            FacesReportRepository.removeReport(id)
            return
        }

        // Deletes on the server first; the repository entry is removed only on success, and a
        // failure shows a toast and keeps the report.
        requestWithCallbacks(
            api = { apiService.deleteReportFaceById(id) },
            onSuccess = {
                FacesReportRepository.removeReport(id)
            },
            onError = {
                ToastHelper.showToast("删除失败")
            }
        )
    }

    fun getLocalFacesList() {
        viewModelScope.launch {
            // The database read runs on the IO dispatcher, and the result is appended to the
            // repository back on the launching coroutine's context.
            val list = withContext(Dispatchers.IO) {
                AppDatabase.instance.historyDao().getAllHistory()
            }

            FacesReportRepository.appendReports(list)
        }
    }


    fun getXHConfig(packageName: String) {
        requestWithErrorHandling(
            api = { apiService.getXHConfig(packageName) },
            onSuccess = {
                it.result.apply {
                    // Stores the returned contact in MMKV under "PhoneNumberXhu"; errors are
                    // ignored by the empty onError.
                    MMKvUtils.putString("PhoneNumberXhu", this.contact);
                }

            },
            onError = {

            }
        )
    }

    var isRequest = false


    fun loadConfig() {
        requestWithState(
            api = { apiService.getConfig() },
            stateLV = config
        )
    }

    fun getFacesList(pageNum: Int) {
        // Server list when online, otherwise the local database
        if (Data.isOnline()) {
            // While isRequest is true, online calls return without requesting; it is set just
            // before the request starts.
            if (isRequest) return
            isRequest = true
            requestWithState(
                api = { apiService.getReportFacesList(pageNum) },
                stateLV = facesList
            )
        }else{
            getLocalFacesList()
        }

    }
}
