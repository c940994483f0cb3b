/*
 * Declares the roles for saving a gesture. The presenter forwards a request body to the model, and
 * the model's Observable result reaches the view's setGesture.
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

interface SetGestureContract {
    interface Model : IModel {
        /**
         * Uses the same GesturePasswordResultDto result type as gesture verification.
         */
        fun setGesture(@Body body: RequestBody): Observable<HttpResult<GesturePasswordResultDto>>
    }

    interface View : IView {
        fun setGesture(data: HttpResult<GesturePasswordResultDto>)
    }

    interface Presenter : IPresenter<View> {
        fun setGesture(@Body body: RequestBody)
    }
}
