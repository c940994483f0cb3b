/*
 * Declares the Retrofit endpoints for store-user login and logout, for setting and checking a
 * gesture password, and for an upgrade check. Every call posts a RequestBody built by the caller
 * and returns an RxJava Observable of HttpResult. LoginModel gets the implementation through
 * LoginRetrofit.getService().
 */
package com.renbera.sz.module_login.http

import com.renbera.sz.module_login.bean.GesturePasswordResultDto
import com.renbera.sz.module_login.bean.HttpResult
import com.renbera.sz.module_login.bean.StoreUserLoginResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface LoginApi {

    @POST("/service/v1/StoreUser/login")
    fun login(@Body body: RequestBody): Observable<HttpResult<StoreUserLoginResultDto>>

    @POST("/service/v1/StoreUser/LogOut")
    fun loginOut(@Body body: RequestBody): Observable<HttpResult<Any>>

    /**
     * One endpoint handles both creating and editing, and it returns the same result type as
     * verifyGesture.
     */
    @POST("/service/v1/StoreUser/EditGesturePassword")
    fun createOrEditGesture(@Body body: RequestBody): Observable<HttpResult<GesturePasswordResultDto>>

    @POST("/service/v1/StoreUser/ValidateGesturePassword")
    fun verifyGesture(@Body body: RequestBody): Observable<HttpResult<GesturePasswordResultDto>>

    /**检查更新 */
    @POST("/service/v1/AppUpdatePackage/DownLoadAppPackage")
    fun checkUpgrade(@Body body: RequestBody): Observable<HttpResult<Any>>

}
