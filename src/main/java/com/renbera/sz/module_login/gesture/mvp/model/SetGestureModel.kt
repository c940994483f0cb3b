/*
 * Implements SetGestureContract.Model by delegating to LoginRetrofit.service.
 */
package com.renbera.sz.module_login.gesture.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_login.bean.GesturePasswordResultDto
import com.renbera.sz.module_login.bean.HttpResult
import com.renbera.sz.module_login.gesture.mvp.contract.SetGestureContract
import com.renbera.sz.module_login.http.LoginRetrofit

import io.reactivex.Observable

import okhttp3.RequestBody

class SetGestureModel : BaseModel(), SetGestureContract.Model {
    /**
     * The service method called here is createOrEditGesture, not a method named setGesture. The
     * body passes through unchanged, and the Observable is returned as is.
     */
    override fun setGesture(body: RequestBody): Observable<HttpResult<GesturePasswordResultDto>> = LoginRetrofit.service.createOrEditGesture(body)

}
