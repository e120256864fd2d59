package `fun`.game4play.health.android.net

import com.tools.base.network.BaseResponse

/** The app API's envelope: code 0 is a success, with the answer in [data]. */
data class ApiResponse<T>(
    val code: Int,
    val msg: String,
    val data: T
) : BaseResponse<T>() {
    override fun isSucces() = code == 0

    override fun getResponseCode() = code

    override fun getResponseData() = data

    override fun getResponseMsg() = msg
}
