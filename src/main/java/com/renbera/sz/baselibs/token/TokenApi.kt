/*
 * Retrofit declaration of one refresh POST endpoint, exposed both as an RxJava Observable and as a
 * Call that can be executed synchronously.
 */
package com.renbera.sz.baselibs.token

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface TokenApi {
    @POST("/service/v1/StoreUser/RefreshToken")
    fun refreshToken(@Body body: RequestBody): Observable<HttpResult<RefreshTokenResultDto>>

    @POST("/service/v1/StoreUser/RefreshToken")
    fun doRefreshToken(@Body body: RequestBody): Call<HttpResult<RefreshTokenResultDto>>    //同步获取最新的token值
}
