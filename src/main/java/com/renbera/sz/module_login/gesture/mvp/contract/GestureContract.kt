/*
 * Defines the model, view and presenter roles for a screen that verifies a gesture and logs out.
 * The presenter takes a request body, the model returns an Observable of HttpResult, and the view
 * receives that result.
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

interface GestureContract {
    interface Model : IModel {
        fun verifyGesture(@Body body: RequestBody): Observable<HttpResult<GesturePasswordResultDto>>

        fun loginOut(@Body body: RequestBody): Observable<HttpResult<Any>>
    }

    interface View : IView {
        /**
         * View callbacks receive the whole HttpResult, not just its payload.
         */
        fun verifyGesture(data: HttpResult<GesturePasswordResultDto>)
        fun loginOut(data: HttpResult<Any>)
    }

    interface Presenter : IPresenter<View> {
        fun verifyGesture(@Body body: RequestBody)
        fun loginOut(@Body body: RequestBody)
    }
}
