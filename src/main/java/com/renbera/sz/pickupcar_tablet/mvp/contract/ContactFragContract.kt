/*
 * Declares the contract for loading a contact list of EmployeeResultDto. The Presenter takes a
 * request body, and the Model returns an Observable emitting HttpResult<List<EmployeeResultDto>>.
 * The View gets that same type through one of two callbacks.
 */
package com.renbera.sz.pickupcar_tablet.mvp.contract

import com.renbera.sz.baselibs.bean.EmployeeResultDto
import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.pickupcar_tablet.bean.HttpResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

/**
 * Contract接口类  C端接车员列表
 */
interface ContactFragContract {
    interface View : IView {
        fun queryContactSuccess(data: HttpResult<List<EmployeeResultDto>>)

        /**
         * Failure receives the same HttpResult type as success, so the wrapper's fields can still
         * be read when the query fails.
         */
        fun queryContactFailure(data: HttpResult<List<EmployeeResultDto>>)
    }

    interface Presenter : IPresenter<View> {
        fun queryContact(@Body body: RequestBody)
    }

    /**
     * Model接口类
     */
    interface Model : IModel {
        fun queryContact(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>
    }
}
