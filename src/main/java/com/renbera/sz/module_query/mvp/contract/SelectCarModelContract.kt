/*
 * Declares the MVP contract for listing car models for a chosen brand and line, with types
 * matching QueryApi.queryCarModel. The Presenter answers through showModel or emptyModel, and each
 * receives the full HttpResult.
 */
package com.renbera.sz.module_query.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_query.bean.CarModelResultDto
import com.renbera.sz.module_query.bean.HttpResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface SelectCarModelContract {
    interface Model : IModel {
        fun showModel(@Body body: RequestBody): Observable<HttpResult<List<CarModelResultDto>>>
    }

    interface View : IView {
        fun showModel(data: HttpResult<List<CarModelResultDto>>)
        fun emptyModel(data:HttpResult<List<CarModelResultDto>>)
    }

    interface Presenter : IPresenter<View> {
        fun showModel(@Body body: RequestBody)
    }
}
