/*
 * Describes two Retrofit POST endpoints with one shape: the query parameters pkg, tk, os and type,
 * a OneKeyLoginRequestBean body, and a nullable OneKeyLoginResultBean result.
 */
package com.callaren.phonelogin.data

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

public interface api {
    /**
     * Suspend functions must be called from a coroutine; Retrofit resumes with the converted body
     * and reports non-2xx responses as an HttpException rather than a null result.
     */
    @POST(value = "/api/v1/user/send/login/sms")
    public suspend fun getVerify(
        @Query(value = "pkg") pkg: String,
        @Query(value = "tk") tk: String,
        @Query(value = "os") os: String,
        @Query(value = "type") type: Int,
        @Body body: com.callaren.phonelogin.data.OneKeyLoginRequestBean
    ): com.callaren.phonelogin.data.OneKeyLoginResultBean?

    @POST(value = "/api/v1/user/login")
    public suspend fun oneKeyLogin(
        @Query(value = "pkg") pkg: String,
        @Query(value = "tk") tk: String,
        @Query(value = "os") os: String,
        @Query(value = "type") type: Int,
        @Body body: com.callaren.phonelogin.data.OneKeyLoginRequestBean
    ): com.callaren.phonelogin.data.OneKeyLoginResultBean?
}
