/*
 * Implements GestureContract.Model by passing each request body unchanged to
 * LoginRetrofit.service. It returns that Observable without mapping or scheduling.
 */
package com.renbera.sz.module_login.gesture.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_login.bean.GesturePasswordResultDto
import com.renbera.sz.module_login.bean.HttpResult
import com.renbera.sz.module_login.gesture.mvp.contract.GestureContract
import com.renbera.sz.module_login.http.LoginRetrofit

import io.reactivex.Observable

import okhttp3.RequestBody

class GestureModel : BaseModel(),GestureContract.Model {
    override fun verifyGesture(body: RequestBody): Observable<HttpResult<GesturePasswordResultDto>> =LoginRetrofit.service.verifyGesture(body)

    /**
     * The logout result has no typed payload, so it uses HttpResult<Any>.
     */
    override fun loginOut(body: RequestBody): Observable<HttpResult<Any>> =LoginRetrofit.service.loginOut(body)
}
