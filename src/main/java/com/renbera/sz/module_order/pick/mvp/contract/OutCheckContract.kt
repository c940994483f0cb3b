/*
 * Ties together the OutCheck screen's presenter, model and view. Each Presenter method takes a
 * RequestBody, the Model method with the same name returns an Observable of HttpResult, and the
 * View method with that name receives the result. Both queries use the same result type, a list of
 * CarPartsPstionResultDto.
 */
package com.renbera.sz.module_order.pick.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_order.bean.CarPartsPstionResultDto
import com.renbera.sz.module_order.bean.HttpResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface OutCheckContract {
    interface View : IView {
        fun queryOutCheckParts(data: HttpResult<List<CarPartsPstionResultDto>>)

        fun queryOutCheckValue(data: HttpResult<List<CarPartsPstionResultDto>>)
    }

    interface Model : IModel {
        fun queryOutCheckParts(@Body body: RequestBody): Observable<HttpResult<List<CarPartsPstionResultDto>>>

        fun queryOutCheckValue(@Body body: RequestBody): Observable<HttpResult<List<CarPartsPstionResultDto>>>
    }

    interface Presenter : IPresenter<View> {
        fun queryOutCheckParts(@Body body: RequestBody)

        fun queryOutCheckValue(@Body body: RequestBody)
    }
}
