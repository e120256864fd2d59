/*
 * Handles restoring and unlocking a subscription. getConfig fills configResult through the shared
 * request helper. queryUser asks the pay SDK whether the user is VIP and opens MainActivity if so.
 * saveDiscountData caches the SKU list. unlockedAll unlocks history on the server and then in the
 * local database. All coroutine work runs in viewModelScope.
 */
package `fun`.game4play.health.android.ui.viewmodel

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import ai.dordevik.anurasdk.output.measurement2.SkuHelper
import ai.dordevik.anurasdk.output.measurement2.ToastHelper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tools.base.BaseViewModel
import com.tools.base.ext.launchTask
import com.tools.base.ext.request
import com.tools.base.network.state.ResultState
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.dao.AppDatabase
import `fun`.game4play.health.android.entity.ConfigBean
import `fun`.game4play.health.android.net.apiService
import `fun`.game4play.health.android.ui.MainActivity
import `fun`.game4play.health.android.utils.MMKvUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubscribeViewModel: BaseViewModel() {

    /** 配置信息 */
    var configResult = MutableLiveData<ResultState<ConfigBean>>()


    /**
     * 获取配置信息
     */
    fun getConfig()  {
        request({ apiService.getConfig() },configResult)
    }


    /**
     * 查询用户是否vip
     */
    fun queryUser() {
        viewModelScope.launch {
            val user = PaySdk.queryUser()
            // The loading dialog is dismissed as soon as the query returns, before either branch,
            // so it also closes when the restore fails.
            loadingChange.dismissDialog.value = true
            // A null user is treated as not VIP and gets the failure toast.
            if (user != null && user.isVip) {
                ToastHelper.showToast(SkuHelper.getResString(R.string.restore_success))
                ActivityUtils.startActivity(MainActivity::class.java)
            } else {
                ToastHelper.showToast(SkuHelper.getResString(R.string.restore_fail))
            }
        }

    }

    fun saveDiscountData(skus: MutableList<Sku>) {
        // The list is stored as one JSON string under the fixed key "SkuData", so each call
        // replaces the previously saved list.
        MMKvUtils.putString("SkuData", GsonUtils.toJson(skus))
    }

    /**
     * 先通知服务端解锁全部,再在本地解锁全部历史记录
     */
    fun unlockedAll() {
        viewModelScope.launch {
            launchTask(
                {
                    // The local unlock runs only after this call returns; if it throws, the local
                    // history stays locked.
                    apiService.unlockAll()
                    // The database write is moved to the IO dispatcher so it stays off the main
                    // thread.
                    withContext(Dispatchers.IO) {
                        AppDatabase.instance.historyDao().unlockAllHistory()
                    }
                },
                {},
                {})
        }
    }

}
