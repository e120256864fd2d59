package `fun`.game4play.health.android.net

import `fun`.game4play.health.android.entity.ConfigBean
import `fun`.game4play.health.android.entity.FeedbackParams
import `fun`.game4play.health.android.entity.LoginParams
import `fun`.game4play.health.android.entity.LoginResult
import `fun`.game4play.health.android.entity.MockMeasurementResults
import `fun`.game4play.health.android.entity.ReportsFaceHistory
import `fun`.game4play.health.android.entity.UserInfoParams
import `fun`.game4play.health.android.entity.UserInfoResult
import `fun`.game4play.health.android.entity.XHApiResponse
import `fun`.game4play.health.android.entity.XHContact
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/** The app's API; requests carry the user's ids (see [NetworkApi]). */
interface ApiService {

    @GET("api/v1/config")
    suspend fun getConfig(): ApiResponse<ConfigBean>

    @GET("api/v1/xh/config")
    suspend fun getXHConfig(@Query("pkg") pkg: String): XHApiResponse<XHContact>

    @GET("api/v1/reports")
    suspend fun getReportFacesList(@Query("page") page: Int): ApiResponse<List<ReportsFaceHistory>>

    @DELETE("api/v1/reports/{id}")
    suspend fun deleteReportFaceById(@Path("id") id: String): ApiResponse<Any?>

    @POST("api/v1/reports")
    suspend fun addReports(@Body reports: List<ReportsFaceHistory>): ApiResponse<List<ReportsFaceHistory>>

    @Multipart
    @POST("api/v1/reports/video")
    suspend fun addReportsByVideo(
        @Part video: MultipartBody.Part,
        @Part image: MultipartBody.Part,
        @Query("locked") locked: Boolean
    ): ApiResponse<ReportsFaceHistory?>

    @GET("api/v1/reports/mock")
    suspend fun getMockData(): ApiResponse<MockMeasurementResults>

    @POST("api/v1/reports/unlock")
    suspend fun unlockAll(): ApiResponse<Any?>

    @POST("api/v1/login")
    suspend fun login(@Body params: LoginParams): ApiResponse<LoginResult>

    @GET("api/v1/users/{uid}/info")
    suspend fun getUserInfo(@Path("uid") uid: String): ApiResponse<UserInfoResult?>

    @PUT("api/v1/users/{uid}/info")
    suspend fun updateUserInfo(@Path("uid") uid: String, @Body params: UserInfoParams): ApiResponse<UserInfoResult?>

    @DELETE("api/v1/users/{uid}/info")
    suspend fun deleteUserInfo(@Path("uid") uid: String): ApiResponse<Any?>

    @POST("api/v1/feedback")
    suspend fun feedback(@Body params: FeedbackParams): ApiResponse<Any>
}
