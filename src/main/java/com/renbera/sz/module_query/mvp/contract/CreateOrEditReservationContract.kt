/*
 * Declares the MVP contract for the screen that creates or edits a reservation. Each Model method
 * has the same name, body and return type as a QueryApi endpoint, so a Model can return that
 * Observable as it is, and nothing is sent until it is subscribed. Presenter methods return
 * nothing, so results reach the screen only through View callbacks. The query callbacks receive
 * the unwrapped payload rather than HttpResult.
 */
package com.renbera.sz.module_query.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_query.bean.CreateAndModifyResultDto
import com.renbera.sz.module_query.bean.CustomerDateSingleResultDto
import com.renbera.sz.module_query.bean.DateProjectListResultDto
import com.renbera.sz.module_query.bean.EmployeeResultDto
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.bean.ReceivingCarOrderInfoResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface CreateOrEditReservationContract {
    interface View : IView {
        fun queryEditReservationDetail(data: CustomerDateSingleResultDto)
        fun queryReservationProjects(data: List<DateProjectListResultDto>)
        fun queryAdvisers(data: List<EmployeeResultDto>)
        fun createReservationSuccess(data: CreateAndModifyResultDto)
        /**
         * Create and edit are the only operations here with a failure callback, and these take no
         * argument, so the View gets no response or message when one fails.
         */
        fun createReservationFailure()
        fun editReservationFailure()
        fun editReservationSuccess(data: CreateAndModifyResultDto)
        fun queryCustomerInfoByCarNo(data: ReceivingCarOrderInfoResultDto)
    }

    interface Model : IModel {
        /**
         * This returns the editable single record, a different type from the read-only detail in
         * ReservationDetailContract.
         */
        fun queryEditReservationDetail(@Body body: RequestBody): Observable<HttpResult<CustomerDateSingleResultDto>>
        fun queryReservationProjects(@Body body: RequestBody): Observable<HttpResult<List<DateProjectListResultDto>>>
        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>
        fun createReservation(@Body body: RequestBody): Observable<HttpResult<CreateAndModifyResultDto>>
        fun editReservation(@Body body: RequestBody): Observable<HttpResult<CreateAndModifyResultDto>>
        fun queryCustomerInfoByCarNo(@Body body: RequestBody): Observable<HttpResult<ReceivingCarOrderInfoResultDto>>
    }

    interface Presenter : IPresenter<View> {
        fun queryEditReservationDetail(@Body body: RequestBody)
        fun queryReservationProjects(@Body body: RequestBody)
        fun queryAdvisers(@Body body: RequestBody)
        fun createReservation(@Body body: RequestBody)
        fun editReservation(@Body body: RequestBody)
        fun queryCustomerInfoByCarNo(@Body body: RequestBody)
    }
}
