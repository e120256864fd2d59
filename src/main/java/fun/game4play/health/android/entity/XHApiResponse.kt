/*
 * Adapts a response carrying errorCode, errorMsg and result to the BaseResponse accessors.
 */
package `fun`.game4play.health.android.entity

import com.tools.base.network.BaseResponse

data class XHApiResponse<T>(
    val errorCode: Int,
    val errorMsg: String,
    val result: T
) : BaseResponse<T>() {
    override fun getResponseCode(): Int {
        return errorCode
    }

    override fun getResponseData(): T {
        return result
    }

    override fun getResponseMsg(): String {
        return errorMsg
    }

    /**
     * Only an error code of 0 counts as success, and any other value fails.
     */
    override fun isSucces(): Boolean {
        return errorCode == 0
    }
}
