/*
 * Backs the settings screen: membership status, user ID and a login flag are read once from Data
 * in init and held in observable fields, and two coroutine actions run in viewModelScope.
 * loadPrice asks Data for the "page1" SKUs and posts the lowest per-day price to priceData. logout
 * calls PaySdk, clears the shared user state in Data whatever the result, then hands the result to
 * the caller.
 */
package `fun`.game4play.health.android.ui.viewmodel

import ai.dordevik.anurasdk.output.measurement2.SkuHelper
import ai.dordevik.anurasdk.output.measurement2.ToastHelper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tools.base.BaseViewModel
import com.tools.base.databind.BooleanObservableField
import com.tools.base.databind.StringObservableField
import com.tools.pay.PaySdk
import com.tools.pay.entity.User
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.data.Data
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SettingViewModel : BaseViewModel() {
    //更新UI刷新VIP价格
    var priceData = MutableLiveData<Double>()
    var isVip: BooleanObservableField
    var isLogin: BooleanObservableField
    var vipText: StringObservableField
    var userId: StringObservableField

    init {
        isVip = BooleanObservableField(Data.isVip())
        isLogin = BooleanObservableField(false)
        // Picks one of three strings: vip_type_1 for a forever VIP, vip_type_2 with expireTime
        // formatted in for other VIPs, and vip_type_3 for non-VIPs.
        vipText = StringObservableField(
            if (Data.isVip()) if (Data.userState.value.isForeverVip) SkuHelper.getResString(R.string.vip_type_1) else String.format(
                SkuHelper.getResString(R.string.vip_type_2),
                Data.userState.value.expireTime.toString()
            ) else SkuHelper.getResString(R.string.vip_type_3)
        )
        // Shows bizId, falling back to id only when bizId is empty.
        userId = StringObservableField("ID：" + Data.userState.value.bizId.ifEmpty { Data.userState.value.id })
    }

    fun loadPrice() {
        viewModelScope.launch {
            val list = Data.querySkus("page1")
            //取所有套餐中最低的每日价格
            var price = -1.0
            for (sku in list) {
                // Daily price is the sku's total from SkuHelper.showPriceText divided by its days,
                // e.g. 90 over 30 days gives 3.0 before SkuHelper.floorToCent.
                val dayPrice = SkuHelper.floorToCent(SkuHelper.showPriceText(sku).toDouble() / sku.days)
                // Daily prices 3.0, 2.5 and 4.0 give 3.0, then 2.5, then 2.5 is kept.
                if (price <= 0) {
                    price = dayPrice
                    continue
                }
                if (dayPrice < price) {
                    price = dayPrice
                }
            }
            // An empty list leaves the sentinel in place, so nothing is posted and observers keep
            // their old value.
            if (price > 0) {
                priceData.postValue(price)
            }
        }
    }

    fun logout(logoutCallBack: (Boolean) -> Unit) {
        viewModelScope.launch {
            val loggedOut = PaySdk.logout()
            // The reset runs even when loggedOut is false, so local state is cleared and the
            // callback still gets false; the toast appears only on success.
            Data.userState = MutableStateFlow(User())
            Data.loggedIn = false
            logoutCallBack.invoke(loggedOut)
            if (loggedOut) {
                ToastHelper.showToastResource(R.string.logout_success)
            }
        }
    }
}
