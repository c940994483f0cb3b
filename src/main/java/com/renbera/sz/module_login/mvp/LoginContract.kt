/*
 * Splits login into three layers. The View asks the Presenter to log in with a prepared
 * RequestBody, and the Presenter subscribes to the Model's Observable. The outcome goes back to
 * the View through loginSuccess or loginFailure.
 */
package com.renbera.sz.module_login.mvp

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_login.bean.HttpResult
import com.renbera.sz.module_login.bean.StoreUserLoginResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface LoginContract {

    interface Model: IModel {
        fun login(@Body body: RequestBody):Observable<HttpResult<StoreUserLoginResultDto>>
    }

    interface Presenter : IPresenter<View> {
        fun login(@Body body: RequestBody)

    }


    interface View: IView {

        fun loginSuccess(data: StoreUserLoginResultDto)

        /**
         * Receives the whole HttpResult rather than just its payload, both when the server reports
         * failure and when the request errors.
         */
        fun loginFailure(data: HttpResult<StoreUserLoginResultDto>)
    }
}
