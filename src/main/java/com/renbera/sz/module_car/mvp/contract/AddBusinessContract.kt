/*
 * Defines the MVP contract for the business add or edit screen. The Presenter takes a request
 * body, the Model turns that body into an Observable of HttpResult, and the View receives the
 * result through the callback of the same name. Presenter calls return nothing, so results reach
 * the screen only through those callbacks.
 */
package com.renbera.sz.module_car.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_car.bean.BusinessType
import com.renbera.sz.module_car.bean.EmployeeResultDto
import com.renbera.sz.module_car.bean.HttpResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface AddBusinessContract {
    interface Presenter : IPresenter<View> {

        fun queryAdvisers(@Body body: RequestBody)

        fun queryBusinessType(@Body body: RequestBody)

        fun createOrModifyBusiness(@Body body: RequestBody)

    }

    interface View : IView {
        fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>)
        fun createOrModifyBusiness(data: HttpResult<Any>)

        fun queryBusinessType(data: HttpResult<List<BusinessType>>)

    }

    interface Model : IModel {

        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>

        fun queryBusinessType(@Body body: RequestBody): Observable<HttpResult<List<BusinessType>>>

        /**
         * The payload is Any, the same as CarApi.createOrModifyBusiness.
         */
        fun createOrModifyBusiness(@Body body: RequestBody): Observable<HttpResult<Any>>

    }

}
