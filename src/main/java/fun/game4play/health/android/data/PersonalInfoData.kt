/*
 * Keeps the user's health profile in an in-memory cache backed by MMKV storage, and holds two
 * lists of health options. The userInfo getter loads the stored JSON on first read. saveUserInfo
 * and clearUserInfo update the cache and storage together. refreshUserInfo syncs with the server
 * on Data.scope: it saves a valid server profile locally, and otherwise uploads the local one.
 */
package `fun`.game4play.health.android.data

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import `fun`.game4play.health.android.entity.HealthOptionBean
import `fun`.game4play.health.android.entity.UserInfoBean
import `fun`.game4play.health.android.entity.UserInfoParams
import `fun`.game4play.health.android.net.apiService
import `fun`.game4play.health.android.utils.MMKvUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

object PersonalInfoData {
    val defaultOptions = listOf(
        HealthOptionBean("心脏"),
        HealthOptionBean("中风"),
        HealthOptionBean("血脂"),
        HealthOptionBean("肥胖"),
        HealthOptionBean("压力"),
        HealthOptionBean("衰老"),
        HealthOptionBean("其他")
    )

    val allOptions = listOf(
        HealthOptionBean("血压"),
        HealthOptionBean("心脏"),
        HealthOptionBean("中风"),
        HealthOptionBean("血糖"),
        HealthOptionBean("血脂"),
        HealthOptionBean("肥胖"),
        HealthOptionBean("压力"),
        HealthOptionBean("衰老"),
        HealthOptionBean("其他")
    )

    /**
     * Cached profile, shared by the getter, the save and clear methods, and refreshUserInfo.
     */
    var userInfo: UserInfoBean? = null
        get() {
            // While the cache is null, every read checks storage again, so a profile saved
            // elsewhere is picked up.
            if (field == null) {
                val userInfoStr = MMKvUtils.getString("key_health_user_info", "")
                // An empty stored string, as written by clearUserInfo, leaves the profile null.
                if (userInfoStr.isNotEmpty()) {
                    field = GsonUtils.fromJson(userInfoStr, UserInfoBean::class.java)
                }
            }
            return field
        }
        private set

    fun hasFirstSetUserInfo(): Boolean {
        return MMKvUtils.getBoolean("key_health_has_first_set_user_info", false)
    }

    fun setHasFirstSetUserInfo(isSet: Boolean) {
        MMKvUtils.putBoolean("key_health_has_first_set_user_info", isSet)
    }

    fun saveUserInfo(userInfoBean: UserInfoBean) {
        userInfo = userInfoBean
        val json = GsonUtils.toJson(userInfoBean)
        MMKvUtils.putString("key_health_user_info", json!!)
    }

    fun clearUserInfo(){
        userInfo = null
        // Storing an empty string instead of removing the key still makes the getter return null.
        MMKvUtils.putString("key_health_user_info", "")
    }

    fun getUserAge(): Int {
        // Returns 0 when there is no profile or when the age is null.
        return userInfo?.age ?: 0
    }


    fun refreshUserInfo() {
        // Without a stored user id, no request is made.
        val userId = MMKvUtils.getString("UserId", "")
        if (userId.isNotEmpty()) {
            // Errors from either API call are only logged and are not retried.
            val handler = CoroutineExceptionHandler { coroutineContext, throwable ->
                // 处理异常的代码
                LogUtils.i("refreshUserInfo", "refreshUserInfo error:$throwable")
            }
            Data.scope.launch (handler){
                val response = apiService.getUserInfo(userId)
                // A missing response body, a missing profile or one that fails isDataInvalid all
                // count as no server profile.
                if (response.data == null || response.data.user_info == null || response.data.user_info.isDataInvalid()) {
                    // 服务端没有有效资料时上传本地资料
                    if (userInfo!=null){
                        apiService.updateUserInfo(userId, UserInfoParams(user_info = userInfo!!))
                    }
                } else {
                    // The server copy replaces both the cache and the stored JSON.
                    saveUserInfo(response.data.user_info)
                }

            }
        }
    }


}
