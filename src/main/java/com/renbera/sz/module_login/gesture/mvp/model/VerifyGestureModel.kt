/*
 * Implements VerifyGestureContract.Model with the same LoginRetrofit.service.verifyGesture call
 * that GestureModel uses.
 */
package com.renbera.sz.module_login.gesture.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_login.bean.GesturePasswordResultDto
import com.renbera.sz.module_login.bean.HttpResult
import com.renbera.sz.module_login.gesture.mvp.contract.VerifyGestureContract
import com.renbera.sz.module_login.http.LoginRetrofit

import io.reactivex.Observable

import okhttp3.RequestBody

class VerifyGestureModel : BaseModel(), VerifyGestureContract.Model {
    /**
     * The body passes through unchanged, and the Observable is returned without mapping or
     * scheduling.
     */
    override fun verifyGesture(body: RequestBody): Observable<HttpResult<GesturePasswordResultDto>> = LoginRetrofit.service.verifyGesture(body)

}
