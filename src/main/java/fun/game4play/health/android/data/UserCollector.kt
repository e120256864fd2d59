/*
 * Bridges PaySdk's user flow into Data.userState and caches each non-null user as JSON in MMKV.
 * When null arrives, it restores the cached user instead. After every update, it removes the
 * stored auth ids if the resulting user has no openId.
 */
package `fun`.game4play.health.android.data

import com.blankj.utilcode.util.GsonUtils
import com.tools.pay.entity.User
import `fun`.game4play.health.android.utils.MMKvUtils
import kotlinx.coroutines.flow.FlowCollector

class UserCollector : FlowCollector<User?>{
    override suspend fun emit(user: User?) {
        updateUser(user)
    }

    // Persists a received user, or falls back to the stored one when none is given
    suspend fun updateUser(user: User?){
        // tryEmit on a MutableStateFlow never fails, so its result is ignored.
        Data.userState.tryEmit(
            user?.copy()?.apply {
                runCatching {
                    MMKvUtils.putString("UserJson", GsonUtils.toJson(this))
                }
            } ?: runCatching {
                // A missing or unparsable stored string ends in null, and that falls through to a
                // fresh User().
                GsonUtils.fromJson(MMKvUtils.getString("UserJson"), User::class.java)
            }.getOrNull() ?: User()
        )

        if (Data.userState.value.openId.isNullOrEmpty()) {
            MMKvUtils.remove("AuthUid")
            MMKvUtils.remove("UserId")
        }
    }
}
