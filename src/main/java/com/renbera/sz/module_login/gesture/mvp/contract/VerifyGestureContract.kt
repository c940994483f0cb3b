/*
 * Declares the roles for a verify-only gesture screen. It has the same verifyGesture chain as
 * GestureContract, without logout: the presenter takes a body, the model returns an Observable,
 * and the view receives the HttpResult.
 */
package com.renbera.sz.module_login.gesture.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_login.bean.GesturePasswordResultDto
import com.renbera.sz.module_login.bean.HttpResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface VerifyGestureContract {
    interface Model : IModel {
        fun verifyGesture(@Body body: RequestBody): Observable<HttpResult<GesturePasswordResultDto>>
    }

    interface View : IView {
        fun verifyGesture(data: HttpResult<GesturePasswordResultDto>)
    }

    interface Presenter : IPresenter<View> {
        fun verifyGesture(@Body body: RequestBody)
    }
}
